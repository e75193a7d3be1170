/*
 * Parses the home-gather response into a HomeData with four list slots: guess-you-like class
 * summaries, latest news items, and the first and second ad slots. Each list comes from an array
 * under the "list" object. Each element is mapped through its model's fromJson, and the list keeps
 * the array's order.
 */
package com.synono.primary.module.homePage.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.homePage.model.ClassSummary;
import com.synono.primary.module.homePage.model.HomeData;
import com.synono.primary.module.homePage.model.NewsItem;
import com.synono.primary.net.ResponseParser;

class HomeGatherParser implements ResponseParser {

    @Override
    public Object parse(JSONObject json) {
        HomeData data = new HomeData();
        List<ClassSummary> likeList = new ArrayList<ClassSummary>();
        List<NewsItem> newsList = new ArrayList<NewsItem>();
        List<AdItem> oneAdList = new ArrayList<AdItem>();
        List<AdItem> twoAdList = new ArrayList<AdItem>();

        int code = json.optInt("s");
        // Any "s" other than 10006, or a missing "list" object, leaves all four lists empty rather
        // than null, so the HomeData built here never holds a null slot.
        if (code == 10006) {
            JSONObject listObject = json.optJSONObject("list");
            if (listObject != null) {
                // 解析猜你喜欢
                JSONArray likeArray = listObject.optJSONArray("likeList");
                if (likeArray != null) {
                    for (int i = 0; i < likeArray.length(); i++) {
                        JSONObject curJson = (JSONObject) likeArray.opt(i);
                        likeList.add(ClassSummary.fromJson(curJson));
                    }
                }

                // 解析最新头条
                JSONArray newsArray = listObject.optJSONArray("newlist");
                if (newsArray != null) {
                    for (int i = 0; i < newsArray.length(); i++) {
                        JSONObject curJson = (JSONObject) newsArray.opt(i);
                        newsList.add(NewsItem.fromJson(curJson));
                    }
                }

                // 解析第一广告位
                JSONArray oneAdArray = listObject.optJSONArray("oneadList");
                if (oneAdArray != null) {
                    for (int i = 0; i < oneAdArray.length(); i++) {
                        JSONObject curJson = (JSONObject) oneAdArray.opt(i);
                        oneAdList.add(AdItem.fromJson(curJson));
                    }
                }

                // 解析第二广告位
                JSONArray twoAdArray = listObject.optJSONArray("twoadList");
                if (twoAdArray != null) {
                    for (int i = 0; i < twoAdArray.length(); i++) {
                        JSONObject curJson = (JSONObject) twoAdArray.opt(i);
                        twoAdList.add(AdItem.fromJson(curJson));
                    }
                }
            }
        }
        // 封装返回值
        data.setFirst(likeList);
        data.setSecond(newsList);
        data.setThird(oneAdList);
        data.setFourth(twoAdList);
        return data;
    }
}
