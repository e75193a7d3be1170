/*
 * Holds a video's download and playback record, built either directly through the constructor or
 * from JSON by parse; only the playback position and the URL can change afterwards.
 */
package com.synono.primary.module.own.model;

import org.json.JSONObject;

/**
 * 视频的下载和播放记录
 */
public class DownloadRecord {

	private String classId;
	private String courseId;
	/** 播放到的位置 */
	private long recordTime;
	private String expirationTime;
	private String url;
	/** 下载状态，6 为会员过期 */
	private int downState;

	public DownloadRecord(String classId, String courseId, long recordTime, String expirationTime, String url,
			int downState) {
		this.classId = classId;
		this.courseId = courseId;
		this.recordTime = recordTime;
		this.expirationTime = expirationTime;
		this.url = url;
		this.downState = downState;
	}

	/**
	 * Missing keys fall back to empty strings and zero; the playback position is read from the key
	 * recodeTime and the expiry from expiration_time, so these JSON keys differ from the field
	 * names.
	 */
	public static DownloadRecord parse(JSONObject json) {
		return new DownloadRecord(json.optString("classId"), json.optString("courseId"), json.optLong("recodeTime"),
				json.optString("expiration_time"), json.optString("url"), json.optInt("downState"));
	}

	public String getClassId() {
		return classId;
	}

	public String getCourseId() {
		return courseId;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public String getExpirationTime() {
		return expirationTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDownState() {
		return downState;
	}
}
