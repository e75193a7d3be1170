/*
 * Joins the questions of every exam paper in the response's "list" into one ValueHolder payload,
 * in paper order. For example, two papers with 3 and 2 questions give a payload of 5 questions.
 */
package com.synono.primary.module.training.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.training.exam.ExamPaper;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.exam.ValueHolder;
import com.synono.primary.net.ResponseParser;

class ExamListByPaperParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		
		ValueHolder data = new ValueHolder();
		JSONArray a = json.optJSONArray("list");
		// When "list" is missing, the holder comes back with no payload set.
		if (a != null) {
			List<ExamPaper> examPaperList = new ArrayList<ExamPaper>();
			List<Question> payload = new ArrayList<Question>();
			int len = a.length();
			for (int i = 0; i < len; i++) {
				// Each element must be a JSON object, because the cast fails on any other value.
				JSONObject jExamPaper = (JSONObject) a.opt(i);
				ExamPaper p = ExamPaper.fromJson(jExamPaper);
				examPaperList.add(p);
				// get(i) is the paper that was just added, because papers are appended in index
				// order.
				List<Question> list = examPaperList.get(i).getQuestions();

				payload.addAll(list);
			}
			data.setPayload(payload);
		}

		
		return data;
	}


	
}
