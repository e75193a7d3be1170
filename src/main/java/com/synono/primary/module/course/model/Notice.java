/*
 * Holds one notification for a user as parsed from server JSON, including an unread count and a
 * selection flag for the interface. fromJson fills every field except checked, which the
 * constructor sets to false. Strings default to empty and ints to 0 when keys are missing.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 通知
 */
public class Notice {
    
    private String userId; // 通知公告的所属用户编号

    private String icon; // 图标

    private String title; // 主题

    private String content; // 通知内容

    private String imageUrl; // 图片Url

    private String url; // 链接

    private String addTime; // 下发日期

    private int types; // 类型

    private int contentType;

    private int videoTime;

    private int noReadNumber; // 未读

    private boolean checked;// 是否被选中

    /**
     * Starts unchecked. fromJson builds through this constructor, so parsed notices are unchecked
     * too.
     */
    public Notice() {
        setChecked(false);
    }

    /**
     * The user id comes from the key "userID", whose case differs from the field. With optInt, a
     * non-numeric "types" or "noReadNumber" value yields 0 rather than an error.
     */
    public static Notice fromJson(JSONObject json) {
        Notice things = new Notice();
        things.setUserId(json.optString("userID"));
        things.setIcon(json.optString("icon"));
        things.setTitle(json.optString("title"));
        things.setContent(json.optString("content"));
        things.setImageUrl(json.optString("imageUrl"));
        things.setAddTime(json.optString("addTime"));
        things.setUrl(json.optString("url"));
        things.setTypes(json.optInt("types"));
        things.setContentType(json.optInt("contentType"));
        things.setVideoTime(json.optInt("videoTime"));
        things.setNoReadNumber(json.optInt("noReadNumber"));
        return things;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getNoReadNumber() {
        return noReadNumber;
    }

    public void setNoReadNumber(int noReadNumber) {
        this.noReadNumber = noReadNumber;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
