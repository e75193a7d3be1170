/*
 * Holds the five string fields of one course entry, with a getter and a setter for each, and is
 * Serializable so an instance can be stored or passed in serialized form.
 */
package com.dalsadex.primaryschool.ui.hotcourse;

import java.io.Serializable;

public class HotCourseDataInfo implements Serializable {
	/**
	 * The fields have package access, so classes in this package can read them without the
	 * accessors.
	 */
	String MyClassId;
	String MyClassName;
	String Teacher;
	String JiaoCai;
	String CourseNum;

	public String getMyClassId() {
		return MyClassId;
	}

	public void setMyClassId(String myClassId) {
		MyClassId = myClassId;
	}

	public String getMyClassName() {
		return MyClassName;
	}

	public void setMyClassName(String myClassName) {
		MyClassName = myClassName;
	}

	public String getTeacher() {
		return Teacher;
	}

	public void setTeacher(String teacher) {
		Teacher = teacher;
	}

	public String getJiaoCai() {
		return JiaoCai;
	}

	public void setJiaoCai(String jiaoCai) {
		JiaoCai = jiaoCai;
	}

	public String getCourseNum() {
		return CourseNum;
	}

	public void setCourseNum(String courseNum) {
		CourseNum = courseNum;
	}
}
