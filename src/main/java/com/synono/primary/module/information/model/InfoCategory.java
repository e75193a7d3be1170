/*
 * Category record holding a numeric class id and a name, filled from JSON by fromJson.
 */
package com.synono.primary.module.information.model;

import org.json.JSONObject;

public class InfoCategory {
	private int classId;
	private String name;

	public static InfoCategory fromJson(JSONObject json) {
		InfoCategory info = new InfoCategory();
		// The server key is spelled "classID"; a missing key gives 0.
		info.setClassId(json.optInt("classID"));
		info.setName(json.optString("name"));
		return info;
	}
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
