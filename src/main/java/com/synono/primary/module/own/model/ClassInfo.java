/*
 * Holds one class-course record, possibly with nested child courses, built from a JSON object by
 * parse and read through getters; only the active flag can change afterwards, for selection while
 * editing.
 */
package com.synono.primary.module.own.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的课程：一个班级课程，可含下级课程
 */
public class ClassInfo implements Serializable {

	private String classId;
	private String className;
	private String teacher;
	/** 有效期 */
	private String overDate;
	/** 教材封面 */
	private String textbook;
	/**
	 * Starts empty rather than null, so callers can iterate the children of a leaf course without
	 * a null check.
	 */
	private List<ClassInfo> children = new ArrayList<ClassInfo>();
	/** 编辑时是否选中 */
	private boolean active;

	public static ClassInfo parse(JSONObject json) {
		ClassInfo info = new ClassInfo();
		info.classId = json.optString("myClassId");
		info.className = json.optString("myClassName");
		info.teacher = json.optString("teacher");
		info.overDate = json.optString("overDate");
		info.textbook = json.optString("jiaoCai");
		JSONArray list = json.optJSONArray("children");
		// A missing or non-array children key gives a null list and the loop never runs; each
		// element is parsed recursively, so the nesting depth follows the JSON.
		for (int i = 0; list != null && i < list.length(); i++) {
			info.children.add(parse(list.optJSONObject(i)));
		}
		return info;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getOverDate() {
		return overDate;
	}

	public String getTextbook() {
		return textbook;
	}

	public List<ClassInfo> getChildren() {
		return children;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
