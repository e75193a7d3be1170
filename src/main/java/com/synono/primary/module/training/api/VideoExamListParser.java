/*
 * Turns each object in the response's "list" array into a Question, and returns an empty list when
 * the array is absent.
 */
package com.synono.primary.module.training.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.training.exam.Question;
import com.synono.primary.net.ResponseParser;

class VideoExamListParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		List<Question> questionList = new ArrayList<Question>();
		JSONArray a = json.optJSONArray("list");
		if (a != null) {
			int len = a.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonQuestion = (JSONObject) a.opt(i);
				// The extra arguments here are fixed at empty strings and false, while
				// WrongExamListParser passes its flag and null.
				Question question = Question.fromJson(jsonQuestion,
						"", false, "");
				questionList.add(question);
			}
		}
		return questionList;
	}

}
