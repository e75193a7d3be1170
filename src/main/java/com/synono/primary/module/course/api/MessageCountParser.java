/*
 * Reads messageNum from the object under "list" and returns it boxed as an Integer, 0 when
 * messageNum is missing.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class MessageCountParser implements ResponseParser {
	final CourseApi api;

	MessageCountParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		JSONObject data = response.optJSONObject("list");
		return data.optInt("messageNum");
	}

}
