/*
 * Describes one grade, course and textbook combination parsed from JSON. It holds numeric codes
 * for grade, course and book alongside their display names, a version name and two counters.
 * ExamCatalog.fromJson builds one of these per element of the catalog's course array.
 */
package com.synono.primary.module.training.exam;

import org.json.JSONObject;

public class GradeCourse {

	private String id;
	/**
	 * Numeric code paired with gradeName; the two come from separate JSON keys, and nothing in
	 * this class keeps them consistent.
	 */
	private int grade;
	private String gradeName;
	private int course;
	private String courseName;
	private int book;
	private String bookName;
	private String versionName;
	private int examNumber;
	
	private int paperNumber;

	public void setId(String id) {
		this.id = id;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getGrade() {
		return grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getBook() {
		return book;
	}

	public void setBook(int book) {
		this.book = book;
	}

	public int getCourse() {
		return course;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public void setExamNumber(int examNumber) {
		this.examNumber = examNumber;
	}

	public int getExamNumber() {
		return examNumber;
	}

	public int getPaperNumber() {
		return paperNumber;
	}

	public void setPaperNumber(int paperNumber) {
		this.paperNumber = paperNumber;
	}
	
	

	/**
	 * Reads ten keys, and any key absent from the JSON leaves its int field at 0 or its string
	 * field empty, because optInt and optString return defaults instead of throwing. A numeric key
	 * such as grade whose value cannot be parsed as a number also yields 0.
	 */
	public static GradeCourse fromJson(JSONObject json) {
		GradeCourse course = new GradeCourse();
		course.setBook(json.optInt("book"));
		course.setBookName(json.optString("bookName"));
		course.setCourse(json.optInt("course"));
		course.setCourseName(json.optString("courseName"));
		course.setGradeName(json.optString("gradeName"));
		course.setId(json.optString("id"));
		course.setGrade(json.optInt("grade"));
		course.setVersionName(json.optString("versionName"));
		course.setExamNumber(json.optInt("examNumber"));
		course.setPaperNumber(json.optInt("paperNumber"));
		return course;
	}
}
