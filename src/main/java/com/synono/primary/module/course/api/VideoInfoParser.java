/*
 * Produces a CourseSummary from the object under "list" through CourseSummary.fromJson;
 * optJSONObject yields null when that key is absent or is not an object.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.module.course.model.CourseSummary;
import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class VideoInfoParser implements ResponseParser {
	final CourseApi api;

	VideoInfoParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		JSONObject data = response.optJSONObject("list");
		return CourseSummary.fromJson(data);
	}

}
