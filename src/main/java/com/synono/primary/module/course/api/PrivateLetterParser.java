/*
 * Turns the response's "list" array into ChatMessage objects through ChatMessage.fromJson, in
 * array order. A missing "list" gives an empty list, never null.
 */
package com.synono.primary.module.course.api;

import com.synono.primary.module.course.model.ChatMessage;
import com.synono.primary.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the CourseApi it was built with.
 */
class PrivateLetterParser implements ResponseParser {
	final CourseApi api;

	PrivateLetterParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		List<ChatMessage> letters = new ArrayList<ChatMessage>();
		JSONArray jsonArray = response.optJSONArray("list");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other element makes the cast throw
				// ClassCastException.
				letters.add(ChatMessage.fromJson((JSONObject) jsonArray.opt(i)));
			}
		}
		return letters;
	}

}
