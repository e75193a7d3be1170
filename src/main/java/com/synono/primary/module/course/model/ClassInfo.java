/*
 * Pairs a class id with its display name, parsed by fromJson from the keys "classID" and
 * "classCname"; missing keys give empty strings.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 班级信息
 */
public class ClassInfo {

	private String classId;

	private String className;

	public static ClassInfo fromJson(JSONObject json) {
		ClassInfo things = new ClassInfo();
		things.setClassId(json.optString("classID"));
		things.setClassName(json.optString("classCname"));
		return things;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
