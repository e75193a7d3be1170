/*
 * Describes one lesson video available to a class, with its chapter, teacher, order and expiry
 * details plus file size and duration. fromJson parses it from server JSON and marks it as not
 * downloaded. The downloaded flag is not in the JSON and changes only through setDownloaded. The
 * many-argument constructor sets everything except downloaded, which keeps its false default.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 课程
 */
public class LessonVideo {

	// 课程编号
	private String id;

	private String courseName;

	private String chapterId;

	private String myClassId;

	private String teacherId;

	private String yearTf;

	private String orderId;

	private String expireDate;

	private String jiaoCai;

	private float score;

	private String teacherName;

	/**
	 * Size is kept as the server's string and is not parsed.
	 */
	private String size;

	private long duration;

	public LessonVideo() {
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public static LessonVideo fromJson(JSONObject json) {
		LessonVideo things = new LessonVideo();
		things.setId(json.optString("id"));
		things.setCourseName(json.optString("courseName"));
		things.setChapterId(json.optString("chapterId"));
		things.setMyClassId(json.optString("myClassId"));
		things.setTeacherId(json.optString("teacherId"));
		things.setYearTf(json.optString("yearTf"));
		things.setOrderId(json.optString("orderId"));
		things.setExpireDate(json.optString("expireDate"));
		things.setJiaoCai(json.optString("jiaoCai"));
		// The score arrives as a string and is parsed, so an absent or non-numeric value throws
		// NumberFormatException; "4" becomes 4.0f.
		things.setScore(Float.parseFloat(json.optString("score")));
		things.setTeacherName(json.optString("teacherName"));
		things.setSize(json.optString("size"));
		// Duration is read from the key spelled "durring", the same key DownloadItem uses; a
		// missing value gives 0.
		things.setDuration(json.optLong("durring"));
		// Sets the flag explicitly, so a freshly parsed video reads as not downloaded until a
		// caller sets it.
		things.setDownloaded(false);
		return things;
	}

	public LessonVideo(String id, String courseName, String chapterId,
			String myClassId, String teacherId, String yearTf, String orderId,
			String expireDate, String jiaoCai, float score, String teacherName,
			String size, long duration) {
		this.id = id;
		this.courseName = courseName;
		this.chapterId = chapterId;
		this.myClassId = myClassId;
		this.teacherId = teacherId;
		this.yearTf = yearTf;
		this.orderId = orderId;
		this.expireDate = expireDate;
		this.jiaoCai = jiaoCai;
		this.score = score;
		this.teacherName = teacherName;
		this.size = size;
		this.duration = duration;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getJiaoCai() {
		return jiaoCai;
	}

	public void setJiaoCai(String jiaoCai) {
		this.jiaoCai = jiaoCai;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
	
	//是否已下载
	private boolean downloaded;

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
