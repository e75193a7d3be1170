/*
 * Parses one page of replies the same way comments are paged: count goes to the index, pgIndex to
 * the value, and each "list" entry through CourseComment.fromJson into the data list.
 */
package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class ReplyPageParser implements ResponseParser {
	final CourseApi api;

	ReplyPageParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		IndexedItem<List<CourseComment>> page = new IndexedItem<List<CourseComment>>();
		page.setIndex(response.optInt("count"));
		page.setValue(response.optInt("pgIndex"));
		List<CourseComment> data = new ArrayList<CourseComment>();
		JSONArray jsonArray = response.optJSONArray("list");
		// Without a "list" array the page still gets an empty list, so callers can iterate without
		// a null check.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				CourseComment comment = CourseComment.fromJson(item);
				data.add(comment);
			}
		}
		page.setData(data);
		return page;
	}

}
