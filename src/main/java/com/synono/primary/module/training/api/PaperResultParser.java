/*
 * Builds a PracticeSummary from the response's "list" object, and returns null when that object is
 * absent.
 */
package com.synono.primary.module.training.api;

import org.json.JSONObject;

import com.synono.primary.module.training.exam.PracticeSummary;
import com.synono.primary.net.ResponseParser;

class PaperResultParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		JSONObject j = json.optJSONObject("list");
		return j != null ? PracticeSummary.fromJson(j) : null;
	}

}
