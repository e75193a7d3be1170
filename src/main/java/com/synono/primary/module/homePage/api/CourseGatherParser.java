/*
 * Parses the course-gather response into a HomeData whose first slot holds the recommended-course
 * summaries and whose second slot holds the study-ranking summaries. Both lists come from arrays
 * under the "list" object, and each element goes through ClassSummary.fromJson.
 */
package com.synono.primary.module.homePage.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.homePage.model.ClassSummary;
import com.synono.primary.module.homePage.model.HomeData;
import com.synono.primary.net.ResponseParser;

class CourseGatherParser implements ResponseParser {

    @Override
    public Object parse(JSONObject json) {
        HomeData data = new HomeData();
        List<ClassSummary> recommendList = new ArrayList<ClassSummary>();
        List<ClassSummary> studyRankList = new ArrayList<ClassSummary>();

        int code = json.optInt("s");
        // The lists are filled only when "s" is exactly 10006 and "list" is an object. In every
        // other case the result still carries two empty lists, never null.
        if (code == 10006) {
            JSONObject listObject = json.optJSONObject("list");
            if (listObject != null) {
                // 解析推荐课程
                JSONArray recommendArray = listObject.optJSONArray("recommendList");
                if (recommendArray != null) {
                    for (int i = 0; i < recommendArray.length(); i++) {
                        // opt(i) returns a plain Object, so it is cast before mapping; the list
                        // keeps the array's order.
                        JSONObject curJson = (JSONObject) recommendArray.opt(i);
                        recommendList.add(ClassSummary.fromJson(curJson));
                    }
                }

                // 解析学习排行
                JSONArray studyRankArray = listObject.optJSONArray("studyRankList");
                if (studyRankArray != null) {
                    for (int i = 0; i < studyRankArray.length(); i++) {
                        JSONObject curJson = (JSONObject) studyRankArray.opt(i);
                        studyRankList.add(ClassSummary.fromJson(curJson));
                    }
                }
            }
        }
        // 封装返回值
        data.setFirst(recommendList);
        data.setSecond(studyRankList);
        return data;
    }
}
