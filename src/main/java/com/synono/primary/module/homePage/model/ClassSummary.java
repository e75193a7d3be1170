/*
 * Holds one summary record parsed from a JSON object by fromJson, which fills every field through
 * its setter. Callers then read the values through the getters, and nothing checks them.
 */
package com.synono.primary.module.homePage.model;

import org.json.JSONObject;

public class ClassSummary {
    private int myClassId;
    private String myClassName;
    private String textbook;
    private int courseNum;
    private int studyNum;
    private String score;
    private String teacher;

    /**
     * Never throws on missing keys: optInt yields 0 and optString yields an empty string when a
     * key is absent, so an id of 0 may just mean the key was missing.
     */
    public static ClassSummary fromJson(JSONObject json) {
        ClassSummary summary = new ClassSummary();
        summary.setMyClassId(json.optInt("myClassId"));
        summary.setMyClassName(json.optString("myClassName"));
        // The JSON key here is jiaoCai rather than textbook, so renaming either side breaks this
        // mapping.
        summary.setTextbook(json.optString("jiaoCai"));
        summary.setCourseNum(json.optInt("courseNum"));
        summary.setStudyNum(json.optInt("studyNum"));
        // Score is kept as the raw string, not parsed as a number.
        summary.setScore(json.optString("score"));
        summary.setTeacher(json.optString("teacher"));
        return summary;
    }

    public int getMyClassId() {
        return myClassId;
    }

    public void setMyClassId(int myClassId) {
        this.myClassId = myClassId;
    }

    public String getMyClassName() {
        return myClassName;
    }

    public void setMyClassName(String myClassName) {
        this.myClassName = myClassName;
    }

    public String getTextbook() {
        return textbook;
    }

    public void setTextbook(String textbook) {
        this.textbook = textbook;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
