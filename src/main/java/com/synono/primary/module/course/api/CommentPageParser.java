/*
 * Builds one page of course comments as an IndexedItem: its index is the response's count, its
 * value is pgIndex, and its data is the CourseComment list made from the "list" array in order.
 */
package com.synono.primary.module.course.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPageParser implements ResponseParser {
	final CourseApi api;

	CommentPageParser(CourseApi api) {
		this.api = api;
	}

	@Override
	public Object parse(JSONObject response) {
		IndexedItem<List<CourseComment>> result = new IndexedItem<List<CourseComment>>();
		result.setIndex(response.optInt("count"));
		result.setValue(response.optInt("pgIndex"));
		JSONArray jsonArray = response.optJSONArray("list");
		List<CourseComment> data = new ArrayList<CourseComment>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other value makes this cast throw
				// ClassCastException.
				JSONObject item = (JSONObject) jsonArray.opt(i);
				CourseComment comment = CourseComment.fromJson(item);
				data.add(comment);
			}
		}
		result.setData(data);
		return result;
	}

}
