/*
 * Parses one page of questions into a ValueHolder. The payload is the Question list, primary is
 * the "count" field and secondary is "pgIndex".
 */
package com.synono.primary.module.training.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.exam.ValueHolder;
import com.synono.primary.net.ResponseParser;

class WrongExamListParser implements ResponseParser {
	
	/**
	 * Set once in the constructor and passed unchanged to every Question.fromJson call.
	 */
	private final boolean flag;
	
	WrongExamListParser(boolean isDone) {
		flag = isDone;
	}

	@Override
	public Object parse(JSONObject json) {
		List<Question> ret = new ArrayList<Question>();
		ValueHolder data = new ValueHolder();
		JSONArray a = json.optJSONArray("list");
		if (a != null) {
			int length = a.length();
			for (int i = 0; i < length; i++) {
				JSONObject j = (JSONObject) a.opt(i);
				ret.add(Question.fromJson(j, "",
						flag, null));
			}
		}
		// The payload is set even when "list" is missing, so callers always get a list, possibly
		// empty.
		data.setPayload(ret);

		// optInt gives 0 when count or pgIndex is missing or cannot be read as a number.
		data.setPrimary(json.optInt("count"));
		data.setSecondary(json.optInt("pgIndex"));
		return data;
	}

}
