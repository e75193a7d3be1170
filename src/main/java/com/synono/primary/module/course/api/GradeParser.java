/*
 * Turns the response's "list" array into a list of ClassInfo, each built by ClassInfo.fromJson. A
 * missing array gives an empty list.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.module.course.model.ClassInfo;
import com.synono.primary.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GradeParser implements ResponseParser {
	final CourseApi api;

	GradeParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		List<ClassInfo> grades = new ArrayList<ClassInfo>();
		JSONArray jsonArray = response.optJSONArray("list");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other element makes the cast throw
				// ClassCastException.
				grades.add(ClassInfo.fromJson((JSONObject) jsonArray.opt(i)));
			}
		}
		return grades;
	}

}
