package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.Notice;
import com.synono.primary.net.ResponseParser;
import com.ruking.library.model.ListItem;

import org.json.JSONArray;
import org.json.JSONObject;

class ColumnParser implements ResponseParser {
	final CourseApi api;

	ColumnParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		IndexedItem<List<ListItem>> result = new IndexedItem<List<ListItem>>();
		result.setIndex(response.optInt("count"));
		result.setValue(response.optInt("pgIndex"));
		List<ListItem> messages = new ArrayList<ListItem>();
		JSONArray jsonArray = response.optJSONArray("list");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				ListItem message = new ListItem();
				message.setData(Notice.fromJson(item));
				messages.add(message);
			}
		}
		result.setData(messages);
		return result;
	}

}
