/*
 * Maps the "list" array of a course-list response to a List of TeacherClass built by
 * TeacherClass.fromJson, keeping array order.
 */
package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseListParser implements ResponseParser {
	final CourseApi api;

	CourseListParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		List<TeacherClass> items = new ArrayList<TeacherClass>();
		JSONArray jsonArray = response.optJSONArray("list");
		// A missing or non-array "list" returns an empty list rather than null.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				TeacherClass room = TeacherClass.fromJson(item);
				items.add(room);
			}
		}
		return items;
	}

}
