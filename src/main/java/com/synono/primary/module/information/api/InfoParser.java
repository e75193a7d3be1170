/*
 * Response parser that returns the reply JSONObject unchanged, leaving each caller to read its
 * fields.
 */
package com.synono.primary.module.information.api;

import org.json.JSONObject;

import com.synono.primary.net.ResponseParser;

class InfoParser implements ResponseParser {

	@Override
	public Object parse(JSONObject json) {
		return json;
	}
}
