/*
 * Reads the response's "list" object into an ExamCatalog, and returns null when that object is
 * absent.
 */
package com.synono.primary.module.training.api;

import org.json.JSONObject;

import com.synono.primary.module.training.exam.ExamCatalog;
import com.synono.primary.net.ResponseParser;

class CourseAndBookParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		new ExamCatalog();
		JSONObject j = json.optJSONObject("list");
		return j != null ? ExamCatalog.fromJson(j) : null;
	}

}
