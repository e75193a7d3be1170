/*
 * Holds one column message parsed from a JSON object, plus a selected flag that is local UI state
 * and never read from JSON.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

public class ColumnMessage {

	private String messageId;
	private String content;
	private String imageUrl;
	private String url;
	private String addTime;
	private String myClassId;
	private int dCourseId;
	private int types;
	/**
	 * Set false in the constructor and not filled from JSON.
	 */
	private boolean selected;
	/**
	 * Read state kept as an int, filled from the isRead key.
	 */
	private int isRead;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public ColumnMessage() {
		this.setSelected(false);
	}

	/**
	 * Reads each field with optString or optInt, so a missing key yields an empty string or 0
	 * rather than an exception. Several JSON keys use an upper-case ID suffix (messageID,
	 * myClassID, dCourseID) that differs from the field names. The selected flag keeps its
	 * constructor default.
	 */
	public static ColumnMessage fromJson(JSONObject object) {
		ColumnMessage object2 = new ColumnMessage();
		object2.setMessageId(object.optString("messageID"));
		object2.setContent(object.optString("content"));
		object2.setImageUrl(object.optString("imageUrl"));
		object2.setAddTime(object.optString("addTime"));
		object2.setMyClassId(object.optString("myClassID"));
		object2.setDCourseId(object.optInt("dCourseID"));
		object2.setUrl(object.optString("url"));
		object2.setTypes(object.optInt("types"));
		object2.setIsRead(object.optInt("isRead"));
		return object2;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getMyClassId() {
		return myClassId;
	}

	public void setMyClassId(String myClassId) {
		this.myClassId = myClassId;
	}

	public int getDCourseId() {
		return dCourseId;
	}

	public void setDCourseId(int dCourseId) {
		this.dCourseId = dCourseId;
	}

}
