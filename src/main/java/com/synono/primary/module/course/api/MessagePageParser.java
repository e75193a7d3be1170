package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.Message2;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class MessagePageParser implements ResponseParser {
	final CourseApi api;

	MessagePageParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		IndexedItem<List<Message2>> result = new IndexedItem<List<Message2>>();
		result.setIndex(response.optInt("count"));
		result.setValue(response.optInt("pgIndex"));
		List<Message2> messages = new ArrayList<Message2>();
		JSONArray jsonArray = response.optJSONArray("list");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				Message2 message = Message2.fromJson(item);
				messages.add(message);
			}
		}
		result.setData(messages);
		return result;
	}

}
