/*
 * Summarizes one paper for listing: its id, name, top score, number of attempts, image URL and
 * exam time, all read from JSON in fromJson.
 */
package com.synono.primary.module.training.exam;

import org.json.JSONObject;

public class PaperSummary {

	private String id;
	private String paperName;
	private int maxScore;
	private int doPaperNumber;
	private String imageUrl;
	private int examTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDoPaperNumber(int doPaperNumber) {
		this.doPaperNumber = doPaperNumber;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getDoPaperNumber() {
		return doPaperNumber;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setExamTime(int examTime) {
		this.examTime = examTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getExamTime() {
		return examTime;
	}

	/**
	 * Missing keys give 0 for maxScore, doPaperNumber and examTime and an empty string for the
	 * others. A maxScore sent as a decimal string is truncated by optInt; for example, "92.5"
	 * becomes 92.
	 */
	public static PaperSummary fromJson(JSONObject json) {
		PaperSummary paperSummary = new PaperSummary();
		paperSummary.setDoPaperNumber(json.optInt("doPaperNumber"));
		paperSummary.setId(json.optString("id"));
		paperSummary.setImageUrl(json.optString("imageUrl"));
		paperSummary.setMaxScore(json.optInt("maxScore"));
		paperSummary.setPaperName(json.optString("paperName"));
		
		paperSummary.setExamTime(json.optInt("examTime"));
		return paperSummary;
	}
}
