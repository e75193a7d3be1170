/*
 * Represents one learning-log course plus a selection flag that is not read from JSON. fromJson
 * reads every text field as a string and then recurses into the "child" array. This builds a tree
 * as deep as the JSON nests it. The constructor always leaves an empty, non-null children list and
 * an unselected state, and addChild and getChildren depend on both.
 */
package com.synono.primary.module.homePage.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseItem {
    /**
     * All ids and times are kept as strings, as optString returns them, even when the JSON holds
     * numbers.
     */
    private String myClassId;
    private String dCourseId;
    private String myClassName;
    private String teacher;
    private String dCourseName;
    private String images;
    private String orders;
    private String addDate;
    private String lookTime;
    private String recently;

    // 辅助属性
    private boolean selected;
    private List<CourseItem> children; // 子课程

    public CourseItem() {
        this.setSelected(false);
        this.children = new ArrayList();
    }

    public static CourseItem fromJson(JSONObject json) {
        CourseItem item = new CourseItem();
        item.setRecently(json.optString("recently"));
        // The keys use the spellings "myClassID" and "dCourseID", which differ in case from the
        // field names.
        item.setMyClassId(json.optString("myClassID"));
        item.setDCourseId(json.optString("dCourseID"));
        item.setMyClassName(json.optString("myClassName"));
        item.setTeacher(json.optString("teacher"));
        item.setDCourseName(json.optString("dCourseName"));
        item.setImages(json.optString("images"));
        item.setOrders(json.optString("orders"));
        item.setAddDate(json.optString("addDate"));
        item.setLookTime(json.optString("lookTime"));

        JSONArray array = json.optJSONArray("child");
        // An absent or empty "child" array leaves children empty. Otherwise each element recurses
        // through fromJson, so grandchildren are attached before their parent is added.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject curJson = (JSONObject) array.opt(i);
                CourseItem child = CourseItem.fromJson(curJson);
                item.addChild(child);
            }
        }
        return item;
    }

    public String getMyClassId() {
        return myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getDCourseId() {
        return dCourseId;
    }

    public void setDCourseId(String dCourseId) {
        this.dCourseId = dCourseId;
    }

    public String getMyClassName() {
        return myClassName;
    }

    public void setMyClassName(String myClassName) {
        this.myClassName = myClassName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDCourseName() {
        return dCourseName;
    }

    public void setDCourseName(String dCourseName) {
        this.dCourseName = dCourseName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public String getRecently() {
        return recently;
    }

    public void setRecently(String recently) {
        this.recently = recently;
    }

    /**
     * 辅助方法
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the field itself, not a copy, so any change the caller makes alters this item's
     * children.
     */
    public List<CourseItem> getChildren() {
        return children;
    }

    public void addChild(CourseItem child) {
        this.children.add(child);
    }
}
