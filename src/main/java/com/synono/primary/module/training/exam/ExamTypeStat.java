/*
 * Holds per-exam-type counts read from a JSON object: a type code, its name, an error count and a
 * total count. fromJson fills every field with optInt or optString, so missing keys become 0 or an
 * empty string rather than raising an exception.
 */
package com.synono.primary.module.training.exam;

import org.json.JSONObject;

public class ExamTypeStat {
	private int examType;
	private String examTypeName;
	private int errorExamNum;
	private int totalExamNum;

	public int getExamType() {
		return examType;
	}

	public void setExamType(int examType) {
		this.examType = examType;
	}

	public String getExamTypeName() {
		return examTypeName;
	}

	public void setExamTypeName(String examTypeName) {
		this.examTypeName = examTypeName;
	}

	public int getErrorExamNum() {
		return errorExamNum;
	}

	public void setErrorExamNum(int errorExamNum) {
		this.errorExamNum = errorExamNum;
	}

	public void setTotalExamNum(int totalExamNum) {
		this.totalExamNum = totalExamNum;
	}

	public static ExamTypeStat fromJson(JSONObject json) {
		ExamTypeStat stat = new ExamTypeStat();
		stat.setErrorExamNum(json.optInt("errorExamNum"));
		stat.setExamType(json.optInt("examType"));
		stat.setExamTypeName(json.optString("examTypeName"));
		stat.setTotalExamNum(json.optInt("totalExamNum"));
		return stat;
	}

}
