/*
 * Yields the response's "msg" entry untouched via opt, so callers get null rather than an empty
 * string when it is absent.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class ClearMessageParser implements ResponseParser {
	final CourseApi api;

	ClearMessageParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		return response.opt("msg");
	}

}
