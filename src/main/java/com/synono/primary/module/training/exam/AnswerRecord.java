/*
 * Builds an answer record from a JSON object by copying an exam ID and two int flags, and, being
 * Serializable, it can go through Java object serialization.
 */
package com.synono.primary.module.training.exam;

import java.io.Serializable;

import org.json.JSONObject;

public class AnswerRecord implements Serializable {
	private String examId;
	private int isRight;
	private int isDo;

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public int getIsRight() {
		return isRight;
	}

	public void setIsRight(int isRight) {
		this.isRight = isRight;
	}

	public void setIsDo(int isDo) {
		this.isDo = isDo;
	}

	/**
	 * Missing keys do not fail: optString gives an empty string and optInt gives 0, so an absent
	 * isRight or isDo reads as 0. The exam ID is read from the key examID, with capital ID.
	 */
	public static AnswerRecord fromJson(JSONObject json) {
		AnswerRecord answerRecord = new AnswerRecord();
		answerRecord.setExamId(json.optString("examID"));
		answerRecord.setIsRight(json.optInt("isRight"));
		answerRecord.setIsDo(json.optInt("isDo"));

		return answerRecord;
	}
}
