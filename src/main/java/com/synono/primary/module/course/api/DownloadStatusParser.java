/*
 * Reduces the download-status response to its "msg" text, converted to a String and empty when
 * missing.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class DownloadStatusParser implements ResponseParser {
	final CourseApi api;

	DownloadStatusParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		return response.optString("msg");
	}

}
