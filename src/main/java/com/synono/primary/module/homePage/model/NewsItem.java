/*
 * Holds one news headline as an id and a title, decoded by fromJson, with 0 and an empty string
 * used for missing keys.
 */
package com.synono.primary.module.homePage.model;

import org.json.JSONObject;

public class NewsItem {
    private int id;
    private String title;

    public static NewsItem fromJson(JSONObject json) {
        NewsItem item = new NewsItem();
        item.setId(json.optInt("id"));
        item.setTitle(json.optString("title"));
        return item;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
