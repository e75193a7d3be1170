/*
 * Turns one page of message results into an IndexedItem whose data is the ColumnMessage list,
 * built in the array's order.
 */
package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.ColumnMessage;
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
		IndexedItem<List<ColumnMessage>> result = new IndexedItem<List<ColumnMessage>>();
		// "count" goes into the index and "pgIndex" into the value; optInt gives 0 for either when
		// missing.
		result.setIndex(response.optInt("count"));
		result.setValue(response.optInt("pgIndex"));
		List<ColumnMessage> messages = new ArrayList<ColumnMessage>();
		JSONArray jsonArray = response.optJSONArray("list");
		// A missing or non-array "list" yields an empty list rather than null. Each element must
		// be a JSON object, or the cast throws.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				ColumnMessage message = ColumnMessage.fromJson(item);
				messages.add(message);
			}
		}
		result.setData(messages);
		return result;
	}

}
