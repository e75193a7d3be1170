/*
 * News item record with title, content, source, date and a hot marker, filled from a JSON object
 * by fromJson. The content screen creates an empty instance before any data has loaded.
 */
package com.synono.primary.module.information.model;

import org.json.JSONObject;

public class NewsItem {
	private String title;
	private String content;
	private String source;
	private String addDate;
	private int hot;

	public static NewsItem fromJson(JSONObject json) {
		NewsItem info = new NewsItem();
		info.setTitle(json.optString("title"));
		info.setContent(json.optString("content"));
		info.setSource(json.optString("source"));
		info.setAddDate(json.optString("addDate"));
		// The hot marker is read as an int from "isHot"; it can be set here but none of the shown
		// methods return it.
		info.setHot(json.optInt("isHot"));
		return info;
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
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
}
