/*
 * Parses a JSON object's year and course arrays into two lists, turning each year entry into a
 * NameValue and each course entry into a GradeCourse. Both lists are created lazily by the add
 * methods, so a getter returns null when no entry of that kind was added.
 */
package com.synono.primary.module.training.exam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamCatalog {
	private List years;
	private List courses;

	public List getYears() {
		return years;
	}

	public List getCourses() {
		return courses;
	}

	public void addYear(NameValue year) {
		if (years == null) {
			years = new ArrayList();
		}
		years.add(year);
	}

	public void addCourse(GradeCourse course) {
		if (courses == null) {
			courses = new ArrayList();
		}
		courses.add(course);
	}

	public static ExamCatalog fromJson(JSONObject json) {
		ExamCatalog catalog = new ExamCatalog();
		JSONArray yearArr = json.optJSONArray("year");
		JSONArray courseArr = json.optJSONArray("course");

		// A missing or non-array year key gives count 0, so the loop is skipped and years stays
		// null.
		int count = yearArr != null ? yearArr.length() : 0;
		for (int i = 0; i < count; i++) {
			catalog.addYear(NameValue.fromJson(yearArr.optJSONObject(i)));
		}

		count = courseArr != null ? courseArr.length() : 0;
		for (int i = 0; i < count; i++) {
			catalog.addCourse(GradeCourse.fromJson(courseArr.optJSONObject(i)));
		}
		return catalog;
	}

}
