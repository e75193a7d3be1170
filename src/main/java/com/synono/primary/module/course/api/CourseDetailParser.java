/*
 * Assembles a CourseSubject from the course-detail response. Scalar fields of the "list" object
 * are first copied onto the subject. Each chapterList entry then becomes a CourseGroup, and each
 * teacherList entry a TeacherClass, both appended to that subject.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.course.model.CourseSubject;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseDetailParser implements ResponseParser {
	final CourseApi api;

	CourseDetailParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		JSONObject data = response.optJSONObject("list");
		CourseSubject subject = new CourseSubject();
		// optString gives an empty string and optInt gives 0 for any key the object lacks, so a
		// missing field does not stop parsing.
		subject.setAuthor(data.optString("jiaoCai"));
		subject.setIcon(data.optString("myClassID"));
		subject.setDate(data.optString("score"));
		subject.setSummary(data.optString("myClassName"));
		subject.setName(data.optString("teacher"));
		subject.setId(data.optString("headPic"));
		subject.setCode(data.optString("introduce"));
		subject.setCount(data.optInt("isBuy"));
		subject.setTag(data.optString("overTime"));
		JSONArray chapterList = data.optJSONArray("chapterList");
		JSONArray teacherList = data.optJSONArray("teacherList");
		// Chapters are added before teachers, each in array order, and a missing or empty array
		// adds nothing.
		if (chapterList != null && chapterList.length() > 0) {
			for (int i = 0; i < chapterList.length(); i++) {
				JSONObject item = (JSONObject) chapterList.opt(i);
				CourseGroup group = CourseGroup.fromJson(item);
				subject.addGroup(group);
			}
		}
		if (teacherList != null && teacherList.length() > 0) {
			for (int i = 0; i < teacherList.length(); i++) {
				JSONObject item = (JSONObject) teacherList.opt(i);
				TeacherClass teacher = TeacherClass.fromJson(item);
				subject.addTeacher(teacher);
			}
		}
		return subject;
	}

}
