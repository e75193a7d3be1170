/*
 * Turns the add-comment response into one CourseComment, built by CourseComment.fromJson from the
 * object under "list".
 */
package com.synono.primary.module.course.api;

import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class AddCommentParser implements ResponseParser {
	final CourseApi api;

	AddCommentParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		// optJSONObject yields null when "list" is absent or is not an object.
		JSONObject data = response.optJSONObject("list");
		return CourseComment.fromJson(data);
	}

}
