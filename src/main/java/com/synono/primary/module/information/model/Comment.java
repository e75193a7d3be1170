/*
 * Comment record, including its nested replies, built from JSON. It is Serializable so the
 * reply-detail screen can receive it as an Intent extra; for the same reason every Reply in its
 * list must also be Serializable.
 */
package com.synono.primary.module.information.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Serializable {
	private String id;
	private String headPic;
	private String nickName;
	private String content;
	private int replyCount;
	private int agreeCount;
	private boolean liked;
	private String addDate;
	/**
	 * Created empty in the constructor, so getReplies never returns null even when the JSON has no
	 * reply list.
	 */
	private List replies;
	public Comment(){
		replies = new ArrayList();
	}
	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public List getReplies() {
		return replies;
	}

	public void addReply(Reply reply) {
		replies.add(reply);
	}
	/**
	 * Maps server keys to fields, with "cNumber" going to replyCount and "agreeNumber" to
	 * agreeCount. The liked flag is not read here and stays false until setLiked is called.
	 */
	public static Comment fromJson(JSONObject json) {
		Comment comment = new Comment();
		comment.setId(json.optString("id"));
		comment.setHeadPic(json.optString("headPic"));
		comment.setNickName(json.optString("nickName"));
		comment.setContent(json.optString("content"));
		comment.setReplyCount(json.optInt("cNumber"));
		comment.setAgreeCount(json.optInt("agreeNumber"));
		comment.setAddDate(json.optString("addDate"));
		
		JSONArray array = json.optJSONArray("replyList");
		// An absent or non-array "replyList" leaves the replies list empty.
		if (array == null) {
			return comment;
		}
		for (int i = 0; i < array.length(); i++) {
			// Each element is cast to JSONObject, so an element of any other kind throws
			// ClassCastException.
			Reply reply = Reply.fromJson((JSONObject) array.opt(i));
			comment.addReply(reply);
		}
		return comment;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public int getAgreeCount() {
		return agreeCount;
	}
	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}


}
