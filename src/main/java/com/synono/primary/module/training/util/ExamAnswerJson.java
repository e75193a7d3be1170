/*
 * Builds JSON array text from exam Question lists by string concatenation, one object per question
 * in list order, with every value written as a quoted string. toAnswersJson writes ExamID and
 * ExamAnswer, appendAnswersJson and toScoreLogJson add a Score taken from getAnswerText, and
 * toScoreLogJson also adds logID; joinLogIds gives a plain comma list.
 */
package com.synono.primary.module.training.util;

import com.synono.primary.module.training.exam.Question;

import java.util.List;

public class ExamAnswerJson {

	public static String appendAnswersJson(List<Question> list, String json) {
		String initialJson = "[";
		// An existing array is reopened by cutting its last character, expected to be the closing
		// bracket, and adding a comma, e.g. "[{A}]" plus one question gives "[{A},{B}]".
		if (json != null)
			initialJson = json.substring(0, json.length() - 1) + ",";
		for (int i = 0; i < list.size(); i++) {
			// Only the last element closes the array with "]"; the others end with a comma.
			if (i == list.size() - 1)
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + ",\"Score\":" + "\"" + list.get(i).getAnswerText() + "\"" + "}]";
			else
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + ",\"Score\":" + "\"" + list.get(i).getAnswerText() + "\"" + "},";
		}
		return initialJson;
	}

	public static String toAnswersJson(List<Question> list) {
		String initialJson = "[";
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1)
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + "}]";
			else
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + "},";
		}
		return initialJson;
	}

	public static String toScoreLogJson(List<Question> list) {
		String initialJson = "[";
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1)
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + ",\"Score\":" + "\"" + list.get(i).getAnswerText() + "\"" + ",\"logID\":"
						+ "\"" + list.get(i).getLogId() + "\"" + "}]";
			else
				initialJson += "{\"ExamID\": " + "\"" + list.get(i).getExamId() + "\"" + ",\"ExamAnswer\":" + "\"" + list.get(i).getMyAnswer() + "\"" + ",\"Score\":" + "\"" + list.get(i).getAnswerText() + "\"" + ",\"logID\":"
						+ "\"" + list.get(i).getLogId() + "\"" + "},";
		}
		return initialJson;
	}

	/**
	 * Separates log ids with commas and no trailing comma, e.g. ids 7 and 9 give "7,9"; an empty
	 * list gives "".
	 */
	public static String joinLogIds(List<Question> list) {
		String logIds = "";
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1)
				logIds += list.get(i).getLogId();
			else
				logIds += list.get(i).getLogId() + ",";
		}
		return logIds;
	}
}
