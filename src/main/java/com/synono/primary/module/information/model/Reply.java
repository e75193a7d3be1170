/*
 * Reply record for one comment, filled from JSON by fromJson. It also holds the nickname and head
 * picture of the user being replied to. It is Serializable because replies sit in a Comment's
 * list, and that Comment is passed between screens as a serialized extra.
 */
package com.synono.primary.module.information.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Reply implements Serializable{
	private String id;
	private String nickName;
	private String headPic;
	private String content;
	private String addDate;
	private String toNickName;
	private String toHeadPic;
	private int replyCount;
	private int agreeCount;
	
	/**
	 * Uses the same count keys as Comment, "cNumber" for replyCount and "agreeNumber" for
	 * agreeCount. The target user's values come from "toNickName" and "toHeadPic", and any missing
	 * key gives the opt default.
	 */
	public static Reply fromJson(JSONObject json){
		Reply reply = new Reply();
		reply.setId(json.optString("id"));
		reply.setNickName(json.optString("nickName"));
		reply.setHeadPic(json.optString("headPic"));
		reply.setToHeadPic(json.optString("toHeadPic"));
		reply.setToNickName(json.optString("toNickName"));
		reply.setContent(json.optString("content"));
		reply.setAddDate(json.optString("addDate"));
		reply.setReplyCount(json.optInt("cNumber"));
		reply.setAgreeCount(json.optInt("agreeNumber"));
		return reply;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getContent() {
		return content;
	}
	public void setToHeadPic(String toHeadPic) {
		this.toHeadPic = toHeadPic;
	}
	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}
	public String getAddDate() {
		return addDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}
}
