/*
 * Returns only the response's "msg" field, as a string.
 */
package com.synono.primary.module.training.api;

import org.json.JSONObject;

import com.synono.primary.net.ResponseParser;

class SaveChapterExamParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		String msg = json.optString("msg");
		return msg;
	}

}
