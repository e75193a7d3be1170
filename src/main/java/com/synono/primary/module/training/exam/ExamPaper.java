/*
 * Turns a JSON exam paper into an ExamPaper that holds its header fields and a list of Question
 * objects, one per element of the detail array. Each question is built by Question.fromJson with a
 * label taken from the paper, with myAnswerOnly false so the question's saved answer starts empty,
 * and with the paper's linkExamContent.
 */
package com.synono.primary.module.training.exam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamPaper {

	private String id;
	private String examPaperTypeName;
	private String imageUrl;
	private int examNumber;
	private String score;
	/**
	 * Created eagerly, so getQuestions never returns null; the list is empty when detail is
	 * absent.
	 */
	private List questions = new ArrayList();

	public static ExamPaper fromJson(JSONObject json) {
		ExamPaper examPaper = new ExamPaper();

		examPaper.setId(json.optString("id"));
		examPaper.setExamNumber(json.optInt("examNumber"));
		examPaper.setExamPaperTypeName(json.optString("examPaperTypeName"));
		examPaper.setImageUrl(json.optString("imageUrl"));
		examPaper.setScore(json.optString("score"));

		JSONArray jsonArray = json.optJSONArray("detail");

		if (jsonArray != null) {
			int questionNumber = jsonArray.length();
			for (int i = 0; i < questionNumber; i++) {

				// Without a paper type name, the image URL is passed in its place
				if (json.optString("examPaperTypeName").equals("")) {
					// Question.fromJson uses a non-empty label as the question's type name, so
					// here a non-empty imageUrl becomes that name; if imageUrl is also empty, the
					// question reads its own examPaperTypeName.
					examPaper.addQuestion(Question.fromJson(((JSONObject)jsonArray.opt(i)),
							json.optString("imageUrl"),
							false,
							json.optString("linkExamContent")));
				} else {
					// optString never returns null, so Question.fromJson always receives a string
					// for linkExamContent and does not fall back to the question's own field.
					examPaper.addQuestion(Question.fromJson(((JSONObject)jsonArray.opt(i)),
						json.optString("examPaperTypeName"),
						false,
						json.optString("linkExamContent")));
				}

			}
		}

		return examPaper;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setExamPaperTypeName(String examPaperTypeName) {
		this.examPaperTypeName = examPaperTypeName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setExamNumber(int examNumber) {
		this.examNumber = examNumber;
	}

	public List getQuestions() {
		return questions;
	}

	public void addQuestion(Question question) {
		questions.add(question);
	}

}
