/*
 * Maps each element of the response's "list" array to an ExamTypeStat, in order, and returns the
 * list.
 */
package com.synono.primary.module.training.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.training.exam.ExamTypeStat;
import com.synono.primary.net.ResponseParser;

class ExamTypeListParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		JSONArray a = json.optJSONArray("list");
		List<ExamTypeStat> ret = new ArrayList<ExamTypeStat>();
		// A missing array counts as length zero, which gives an empty list.
		int len = a != null ? a.length() : 0;
		for (int i = 0; i < len; i++) {
			ExamTypeStat p = ExamTypeStat.fromJson(a.optJSONObject(i));
			ret.add(p);
		}
		
		return ret;
	}

}
