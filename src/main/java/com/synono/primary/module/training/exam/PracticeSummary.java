/*
 * Holds one practice result, with its score, counts, rates and a list of answer records, and
 * builds it from a JSON object. fromJson copies each scalar key through its setter, then passes
 * each element of the examList array to AnswerRecord.fromJson and appends the result with addExam.
 */
package com.synono.primary.module.training.exam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeSummary implements Serializable {
	private String name;
	private float score;
	private int rightRate;
	private int times;
	private int beat;
	private int totalNum;
	private int rightNum;
	private int errorNum;

	/**
	 * Stays null until the first addExam call, so getExamList returns null for a summary with no
	 * records.
	 */
	private List examList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getRightRate() {
		return rightRate;
	}

	public void setRightRate(int rightRate) {
		this.rightRate = rightRate;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getBeat() {
		return beat;
	}

	public void setBeat(int beat) {
		this.beat = beat;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}

	public List getExamList() {
		return examList;
	}

	/**
	 * Creates the list on first use; records are appended in call order, with no duplicate check.
	 */
	public void addExam(AnswerRecord record) {
		if (examList == null) {
			examList = new ArrayList();
		}

		examList.add(record);
	}

	/**
	 * Missing numeric keys fall back to zero through optInt; score is read as a double with a zero
	 * default and narrowed to float.
	 */
	public static PracticeSummary fromJson(JSONObject json) {
		PracticeSummary summary = new PracticeSummary();
		summary.setBeat(json.optInt("beat"));
		summary.setErrorNum(json.optInt("errorNum"));
		summary.setName(json.optString("name"));
		summary.setRightNum(json.optInt("rightNum"));
		summary.setRightRate(json.optInt("rightRate"));
		summary.setScore((float) json.optDouble("score", 0));
		summary.setTimes(json.optInt("times"));
		summary.setTotalNum(json.optInt("totalNum"));

		JSONArray jsonArray = json.optJSONArray("examList");

		// A missing or empty examList array leaves examList null.
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				summary.addExam(AnswerRecord.fromJson(jsonArray.optJSONObject(i)));
			}
			return summary;
		} else {
			return summary;
		}
	}
}
