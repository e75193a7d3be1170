/*
 * Holds one class record read from a JSON object, including nested teacher entries of the same
 * type. fromJson fills every field through org.json opt lookups, so a missing key gives an empty
 * string or zero rather than throwing. Teacher entries are parsed recursively and appended through
 * addTeacher to a list that the getter exposes directly.
 */
package com.synono.primary.module.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级
 */
public class TeacherClass implements Serializable {

	private String myClassId;

	private String myClassName;

	private String score;

	private String jiaoCai;

	private String teacherName;

	private int courseNum;

	private int course;
	private int studyNum; // 学习人数

	/**
	 * Created with the object so addTeacher never sees null; getTeachers returns this same list,
	 * so a caller's changes alter this object.
	 */
	private List<TeacherClass> teachers = new ArrayList<TeacherClass>(); // 老师

	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}

	public static TeacherClass fromJson(JSONObject json) {
		TeacherClass things = new TeacherClass();
		things.setMyClassId(json.optString("myClassId"));
		things.setMyClassName(json.optString("myClassName"));
		things.setScore(json.optString("score"));
		things.setTeacherName(json.optString("teacherName"));
		things.setJiaoCai(json.optString("jiaoCai"));
		things.setCourseNum(json.optInt("courseNum"));
		things.setCourse(json.optInt("course"));
		things.setStudyNum(json.optInt("studyNum"));
		JSONArray array = json.optJSONArray("teacher");
		// optJSONArray gives null when the key is absent or not an array, so both cases leave the
		// list empty.
		if (array != null && array.length() > 0) {
			int count = array.length();
			for (int i = 0; i < count; i++) {
				// Each element must be a JSON object for the cast to succeed; its own "teacher"
				// array is handled by this same method.
				TeacherClass item = fromJson((JSONObject) array.opt(i));
				things.addTeacher(item);
			}
		}
		return things;
	}

	public String getMyClassId() {
		return myClassId;
	}

	public void setMyClassId(String myClassId) {
		this.myClassId = myClassId;
	}

	public void addTeacher(TeacherClass teacherClass) {
		teachers.add(teacherClass);
	}

	public String getMyClassName() {
		return myClassName;
	}

	public void setMyClassName(String myClassName) {
		this.myClassName = myClassName;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public String getJiaoCai() {
		return jiaoCai;
	}

	public void setJiaoCai(String jiaoCai) {
		this.jiaoCai = jiaoCai;
	}

	public int getCourseNum() {
		return courseNum;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return score;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public List<TeacherClass> getTeachers() {
		return teachers;
	}

	public int getCourse() {
		return course;
	}

	public void setStudyNum(int studyNum) {
		this.studyNum = studyNum;
	}

	public int getStudyNum() {
		return studyNum;
	}

}
