/*
 * Turns the response's "list" array into a list of PaperRecord objects, one for each element, kept
 * in array order.
 */
package com.synono.primary.module.training.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.training.exam.PaperRecord;
import com.synono.primary.net.ResponseParser;

class ChapterListParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		
		List<PaperRecord> ret = new ArrayList<PaperRecord>();
		JSONArray a = json.optJSONArray("list");
		// A missing "list" array, or one that is not an array, counts as length zero, so the
		// caller gets an empty list and never null.
		int len = a != null ? a.length() : 0;
		for (int i = 0; i < len; i++) {
			PaperRecord p = PaperRecord.fromJson(a.optJSONObject(i));
			ret.add(p);
		}
		return ret;
	}

}
