/*
 * Returns the raw "msg" value of a response, of whatever JSON type it holds, or null when the key
 * is missing.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class AgreeCommentParser implements ResponseParser {
	final CourseApi api;

	AgreeCommentParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		return response.opt("msg");
	}

}
