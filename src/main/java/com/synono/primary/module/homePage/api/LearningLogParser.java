/*
 * Turns the learning-log response into a flat list of CourseItem, one per element of the top-level
 * "list" array. Each item may carry nested child courses built by CourseItem.fromJson.
 */
package com.synono.primary.module.homePage.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.homePage.model.CourseItem;
import com.synono.primary.net.ResponseParser;

class LearningLogParser implements ResponseParser {

    @Override
    public Object parse(JSONObject json) {
        List<CourseItem> items = new ArrayList<CourseItem>();
        int code = json.optInt("s");
        // Unlike the gather parsers, "list" is read here as an array. Any "s" other than 10006
        // yields an empty list.
        if (code == 10006) {
            JSONArray listArray = json.optJSONArray("list");
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject curJson = (JSONObject) listArray.opt(i);
                    CourseItem courseItem = CourseItem.fromJson(curJson);
                    items.add(courseItem);
                }
            }
        }
        return items;
    }
}
