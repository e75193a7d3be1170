/*
 * Models one exam question built from JSON, combining the question's own fields with context
 * passed in by the caller: a paper type label, whether to keep the saved answer, and linked
 * content. fromJson also sets the answering state to done, not right and empty answer text, which
 * the setters can change later. The class is Serializable, so every field it holds must stay
 * serializable.
 */
package com.synono.primary.module.training.exam;

import java.io.Serializable;

import org.json.JSONObject;

public class Question implements Serializable {
	private String examId;
	private int examType;
	private int inputType;
	private String inputStyle;
	private String examContent;
	private String examOption;
	private String examAnswer;
	private String examAudioUrl;
	private String analysis;
	private String analysisAudioUrl;
	private String score;
	private String examPaperTypeName;
	private String myAnswer;
	private String linkExamContent;
	private boolean isDone;
	private String answerText;
	private boolean isRight;
	private String logId;

	/**
	 * examPaperTypeName must not be null, because equals is called on it. myAnswerOnly is unboxed
	 * in the if, so a null Boolean throws a NullPointerException. linkExamContentStr may be null.
	 */
	public static Question fromJson(JSONObject json, String examPaperTypeName, Boolean myAnswerOnly, String linkExamContentStr) {

		Question entity = new Question();
		entity.setExamId(json.optString("examID"));
		entity.setExamType(json.optInt("examType"));
		entity.setInputType(json.optInt("inputType"));
		entity.setInputStyle(json.optString("inputStyle"));
		// Removes every run of exactly three break tags as written; for example, "A<br /><br /><br
		// />B" becomes "AB", while two breaks or "<br/>" spelled without the space are left alone.
		entity.setExamContent(json.optString("examContent").replace("<br /><br /><br />", ""));
		entity.setExamOption(json.optString("examOption"));
		entity.setExamAnswer(json.optString("examAnswer"));
		entity.setExamAudioUrl(json.optString("examAudioUrl"));
		entity.setAnalysis(json.optString("analysis"));
		entity.setRight(false);
		entity.setAnalysisAudioUrl(json.optString("analysisAudioUrl"));
		entity.setScore(json.optString("score"));
		// Every parsed question starts as done and not right, whatever flags the JSON carries.
		entity.setDone(true);
		entity.setAnswerText("");
		entity.setLogId(json.optString("logID"));

		// When true, the stored myAnswer is copied; when false, the answer starts empty, which is
		// what ExamPaper.fromJson always asks for.
		if (myAnswerOnly) {
			entity.setMyAnswer(json.optString("myAnswer"));
		} else {
			entity.setMyAnswer("");
		}

		// An empty label falls back to the question's own examPaperTypeName key, and any other
		// label overrides it.
		if (examPaperTypeName.equals("")) {
			entity.setExamPaperTypeName(json.optString("examPaperTypeName"));
		} else {
			entity.setExamPaperTypeName(examPaperTypeName);
		}

		// Only a null argument reads the question's own linkExamContent; an empty string passed in
		// is kept as empty.
		entity.setLinkExamContent(linkExamContentStr == null ? json.optString("linkExamContent") : linkExamContentStr);

		return entity;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * The boolean fields isRight and isDone use is-style accessors, so their setters are named
	 * setRight and setDone.
	 */
	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public String getLinkExamContent() {
		return linkExamContent;
	}

	public void setLinkExamContent(String linkExamContent) {
		this.linkExamContent = linkExamContent;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getExamPaperTypeName() {
		return examPaperTypeName;
	}

	public void setExamPaperTypeName(String examPaperTypeName) {
		this.examPaperTypeName = examPaperTypeName;
	}

	/**
	 * The no-argument constructor leaves all fields null or false; fromJson fills them afterwards
	 * through the setters.
	 */
	public Question() {

	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public int getExamType() {
		return examType;
	}

	public void setExamType(int examType) {
		this.examType = examType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setInputStyle(String inputStyle) {
		this.inputStyle = inputStyle;
	}

	public String getExamContent() {
		return examContent;
	}

	public void setExamContent(String examContent) {
		this.examContent = examContent;
	}

	public String getExamOption() {
		return examOption;
	}

	public void setExamOption(String examOption) {
		this.examOption = examOption;
	}

	public String getExamAnswer() {
		return examAnswer;
	}

	public void setExamAnswer(String examAnswer) {
		this.examAnswer = examAnswer;
	}

	public String getExamAudioUrl() {
		return examAudioUrl;
	}

	public void setExamAudioUrl(String examAudioUrl) {
		this.examAudioUrl = examAudioUrl;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public void setAnalysisAudioUrl(String analysisAudioUrl) {
		this.analysisAudioUrl = analysisAudioUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
