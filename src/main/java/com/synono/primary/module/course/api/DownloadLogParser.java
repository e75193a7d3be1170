/*
 * Returns the response's "msg" as a String via optString, which gives an empty string when the key
 * is absent.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class DownloadLogParser implements ResponseParser {
	final CourseApi api;

	DownloadLogParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		return response.optString("msg");
	}

}
