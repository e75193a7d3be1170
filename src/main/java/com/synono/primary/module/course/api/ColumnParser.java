/*
 * Converts a paged response into an IndexedItem that holds a list of SlideItem wrappers. Each
 * wrapper carries one Notice built from an entry of the "list" array. The response's count goes
 * into the index and its pgIndex into the value, and both are 0 when missing.
 */
package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.Notice;
import com.synono.primary.net.ResponseParser;
import com.ruking.library.model.SlideItem;

import org.json.JSONArray;
import org.json.JSONObject;

class ColumnParser implements ResponseParser {
	final CourseApi api;

	ColumnParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		IndexedItem<List<SlideItem>> result = new IndexedItem<List<SlideItem>>();
		result.setIndex(response.optInt("count"));
		result.setValue(response.optInt("pgIndex"));
		List<SlideItem> messages = new ArrayList<SlideItem>();
		JSONArray jsonArray = response.optJSONArray("list");
		// A missing or non-array "list" leaves the page with an empty list, never null.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				SlideItem message = new SlideItem();
				message.setData(Notice.fromJson(item));
				messages.add(message);
			}
		}
		result.setData(messages);
		return result;
	}

}
