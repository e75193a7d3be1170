/*
 * Records one downloadable video with its course, chapter, class and teacher identity, plus the
 * progress of its download. It is rebuilt from a saved JSON object by fromJson or built directly
 * by the long constructor. getUniqueKey combines four ids to identify the same video whichever way
 * it was built. The attached DownloadRequest and the selected and edit flags live only in memory
 * and are not read by fromJson. Progress fields start at zero and the percentage at "%0" until a
 * caller or fromJson overwrites them.
 */
package com.synono.primary.module.course.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.synono.primary.module.course.downService.DownloadRequest;

/**
 * 下载记录
 */
public class DownloadItem implements Serializable {

	private int id; // 编号

	private String courseId;

	private String courseName;

	private String chapterName;

	private String chapterId;

	private String myClassId;

	private String myClassName;

	private String teacherId;

	private String teacherName;

	private String yearTf;

	private String orderId;

	private String expireDate;

	/**
	 * Boxed Long initialised to 0, so the getter returns 0 rather than null before any progress is
	 * set.
	 */
	private Long progressCount = 0l; // 下载进度

	private Long currentProgress = 0l; // 当前完成量

	/**
	 * Boxed state starting at 0. The long constructor replaces it with the caller's Integer, which
	 * may be null.
	 */
	private Integer downloadState = 0; // 下载状态

	/**
	 * Default text before any progress is reported. fromJson replaces it with an empty string when
	 * the "percentage" key is absent.
	 */
	private String percentage = "%0"; // 完成百分比

	private String downloadUrl;

	/**
	 * Live download task for this item. It is set with setTask and is not part of the JSON form.
	 */
	private DownloadRequest task;

	private boolean selected; // 是否选中

	private String jiaoCai;

	private float score;

	private long duration;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 解析Json 并Create 一个新对象
	 */
	public static DownloadItem fromJson(JSONObject json) {
		DownloadItem things = new DownloadItem();
		things.setId(json.optInt("id"));
		things.setCourseId(json.optString("courseId"));
		things.setCourseName(json.optString("courseName"));
		things.setChapterName(json.optString("chapterName"));
		things.setChapterId(json.optString("chapterId"));
		things.setMyClassId(json.optString("myClassId"));
		things.setMyClassName(json.optString("myClassName"));
		things.setTeacherId(json.optString("teacherId"));
		things.setTeacherName(json.optString("teacherName"));
		things.setYearTf(json.optString("yearTf"));
		things.setOrderId(json.optString("orderId"));
		things.setExpireDate(json.optString("expireDate"));
		// Numeric keys use optLong and optInt, so missing values become 0. A restored item
		// therefore starts with state 0 and no progress unless the JSON says otherwise.
		things.setProgressCount(json.optLong("progressCount"));
		things.setCurrentProgress(json.optLong("currentProgress"));
		things.setDownloadState(json.optInt("downloadState"));
		things.setDownloadUrl(json.optString("downloadUrl"));
		things.setPercentage(json.optString("percentage"));
		things.setJiaoCai(json.optString("jiaoCai"));
		// The score is parsed from its string form. A missing or non-numeric "score" throws
		// NumberFormatException and the whole item fails to load; "3.5" becomes 3.5f.
		things.setScore(Float.parseFloat(json.optString("score")));
		things.setDuration(json.optLong("durring"));// 播放时长
		return things;
	}

	public DownloadItem() {

	}

	public DownloadItem(String courseId, String courseName, String chapterName,
			String chapterId, String myClassId, String myClassName,
			String teacherId, String teacherName, String yearTf,
			String expireDate, Integer downloadState, String downloadUrl,
			String jiaoCai, float score, long duration) {
		// Runs the default constructor first. The field initialisers for progress, state and
		// percentage still apply, and downloadState is then overwritten by the argument. id,
		// orderId, the progress fields and percentage keep their defaults.
		this();
		this.courseId = courseId;
		this.courseName = courseName;
		this.chapterName = chapterName;
		this.chapterId = chapterId;
		this.myClassId = myClassId;
		this.myClassName = myClassName;
		this.teacherId = teacherId;
		this.teacherName = teacherName;
		this.yearTf = yearTf;
		this.expireDate = expireDate;
		this.downloadState = downloadState;
		this.downloadUrl = downloadUrl;
		this.jiaoCai = jiaoCai;
		this.score = score;
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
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

	public String getMyClassName() {
		return myClassName;
	}

	public void setMyClassName(String myClassName) {
		this.myClassName = myClassName;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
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

	public Long getProgressCount() {
		return progressCount;
	}

	public void setProgressCount(Long progressCount) {
		this.progressCount = progressCount;
	}

	public Long getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(Long currentProgress) {
		this.currentProgress = currentProgress;
	}

	public Integer getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(Integer downloadState) {
		this.downloadState = downloadState;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Defaults to false and is reported by toString.
	 */
	private boolean editState;

	@Override
	public String toString() {
		// Debug text labelled DownloadMovieItem. It includes editState but leaves out jiaoCai,
		// score, duration, the task and selected.
		return "DownloadMovieItem [id=" + id + ", courseId=" + courseId
				+ ", courseName=" + courseName + ", chapterName=" + chapterName
				+ ", chapterId=" + chapterId + ", myClassId=" + myClassId
				+ ", myClassName=" + myClassName + ", teacherId=" + teacherId
				+ ", teacherName=" + teacherName + ", yearTf=" + yearTf
				+ ", orderId=" + orderId + ", expireDate=" + expireDate
				+ ", progressCount=" + progressCount + ", currentProgress="
				+ currentProgress + ", downloadState=" + downloadState
				+ ", editState=" + editState + ", downloadUrl=" + downloadUrl
				+ ", percentage=" + percentage + "]";
	}

	/*
	 * chapterId, teacherId, classId, courseId 联合起来唯一确定一个视频
	 */
	public String getUniqueKey() {
		// Joins the class, teacher, chapter and course ids in that order with no separator, so ids
		// "A", "T", "C" and "V" give "ATCV". A null id appears as the text "null". Two items with
		// the same four ids give equal keys whatever their other fields hold.
		return myClassId + teacherId + chapterId + courseId;
	}

	public DownloadRequest getTask() {
		return task;
	}

	public void setTask(DownloadRequest task) {
		this.task = task;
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
}
