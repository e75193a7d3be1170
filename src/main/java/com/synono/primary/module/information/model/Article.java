/*
 * Plain article record with id, title, content and date, filled from a JSON object by fromJson and
 * read through getters.
 */
package com.synono.primary.module.information.model;

import org.json.JSONObject;

public class Article {
	private int id;
	private String title;
	private String content;
	private String addDate;

	/**
	 * Missing keys yield the org.json opt defaults instead of throwing, so a partial object still
	 * gives an Article.
	 */
	public static Article fromJson(JSONObject json) {
		Article info = new Article();
		info.setId(json.optInt("id"));
		info.setTitle(json.optString("title"));
		info.setContent(json.optString("content"));
		info.setAddDate(json.optString("addDate"));
		return info;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	

}
