/*
 * Represents one chat message between a sender and a receiver, as parsed from the server. fromJson
 * fills the text and numeric fields. The bitmap is never read from JSON and is attached through
 * setBitmap, so it stays null until some caller sets it.
 */
package com.synono.primary.module.course.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/*
 * 消息
 */
public class ChatMessage {

	private String myNickName;//发送者

	private String peopleName;//接收者

	private String myHeadPic;

	private String sendId;

	private String recId;

	private String content;

	private String addTime;

	private int isRead;

	private int type;

	private int contentType;

	private int videoTime;

	/**
	 * Decoded image kept in memory with the message; it is not part of the JSON form.
	 */
	private Bitmap bitmap;

	/**
	 * String keys are read with optString, so absent keys give empty strings. Int keys are read
	 * with optInt, so absent or non-numeric values give 0. The sender and receiver ids come from
	 * keys spelled "sendID" and "recID", whose case differs from the field names.
	 */
	public static ChatMessage fromJson(JSONObject json) {
		ChatMessage things = new ChatMessage();
		things.setMyNickName(json.optString("myNickName"));
		things.setPeopleName(json.optString("peopleName"));
		things.setMyHeadPic(json.optString("myHeadPic"));
		things.setSendId(json.optString("sendID"));
		things.setRecId(json.optString("recID"));
		things.setContent(json.optString("content"));
		things.setAddTime(json.optString("addTime"));
		things.setIsRead(json.optInt("isRead"));
		things.setType(json.optInt("type"));
		things.setVideoTime(json.optInt("videoTime"));
		things.setContentType(json.optInt("contentType"));
		return things;
	}

	public String getMyNickName() {
		return myNickName;
	}

	public void setMyNickName(String myNickName) {
		this.myNickName = myNickName;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getContent() {
		return content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}

	public String getMyHeadPic() {
		return myHeadPic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setMyHeadPic(String myHeadPic) {
		this.myHeadPic = myHeadPic;
	}

}
