/*
 * Returns the response's "msg" field as a string, and nothing else from the response.
 */
package com.synono.primary.module.training.api;

import org.json.JSONObject;

import com.synono.primary.net.ResponseParser;

class DeleteWrongExamParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		String str = json.optString("msg");
		return str;
	}

}
