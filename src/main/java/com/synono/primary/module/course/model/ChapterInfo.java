/*
 * Holds one chapter record that ties a chapter to a class, a teacher and an expiry date. Instances
 * come either from fromJson, which reads a server JSON object, or from the all-fields constructor.
 * The rest of the class is plain getters and setters over string fields.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 章节
 */
public class ChapterInfo {

	private String id;

	private String chapterName;

	private String myClassId;

	private String teacherId;

	private String yearTf;

	private String expireDate;

	/**
	 * Leaves every field null. fromJson builds through this constructor and then fills the fields
	 * with the setters.
	 */
	public ChapterInfo() {
	}

	/**
	 * Copies six string keys from the JSON object. With org.json's optString, a missing key
	 * becomes an empty string rather than null, so callers see "" for absent values. Key names
	 * must match the server's spelling exactly, including case.
	 */
	public static ChapterInfo fromJson(JSONObject json) {
		ChapterInfo things = new ChapterInfo();
		things.setId(json.optString("id"));
		things.setChapterName(json.optString("chapterName"));
		things.setMyClassId(json.optString("myClassId"));
		things.setTeacherId(json.optString("teacherId"));
		things.setYearTf(json.optString("yearTf"));
		things.setExpireDate(json.optString("expireDate"));
		return things;
	}

	public ChapterInfo(String id, String chapterName, String myClassId,
			String teacherId, String yearTf, String expireDate) {
		this.id = id;
		this.chapterName = chapterName;
		this.myClassId = myClassId;
		this.teacherId = teacherId;
		this.yearTf = yearTf;
		this.expireDate = expireDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getMyClassId() {
		return myClassId;
	}

	public void setMyClassId(String myClassId) {
		this.myClassId = myClassId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getYearTf() {
		return yearTf;
	}

	public void setYearTf(String yearTf) {
		this.yearTf = yearTf;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

}
