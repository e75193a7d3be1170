/*
 * Turns a course-list response into an IndexedItem: the "list" object supplies "courseCount" as
 * the index and "courseList" as the data, with each array element parsed by ClassInfo.parse.
 */
package com.synono.primary.module.own.api;

import java.util.ArrayList;
import java.util.List;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.own.model.ClassInfo;
import com.synono.primary.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseListParser implements ResponseParser {
    final UserApi owner;

    CourseListParser(UserApi owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        IndexedItem indexedItem = new IndexedItem();
        JSONObject listObj = jsonObject.optJSONObject("list");
        // A missing "list" gives index 0 and an empty list. The index is the server's count, not
        // the list size, so a count of 25 with 10 entries stays 25.
        int courseCount = listObj != null ? listObj.optInt("courseCount") : 0;
        JSONArray courseList = listObj != null ? listObj.optJSONArray("courseList") : null;
        List docs = new ArrayList<ClassInfo>();
        if (courseList != null && courseList.length() > 0) {
            for (int i = 0; i < courseList.length(); i++) {
                docs.add(ClassInfo.parse(courseList.optJSONObject(i)));
            }
        }
        indexedItem.setIndex(courseCount);
        indexedItem.setData(docs);
        return indexedItem;
    }
}
