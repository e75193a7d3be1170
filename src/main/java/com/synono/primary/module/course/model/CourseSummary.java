/*
 * Holds the descriptive text shown for one subject class plus a course count, parsed from a server
 * JSON object by fromJson. Unlike ClassEnrollment, the score is kept as the raw string, so no
 * parsing can fail here.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 科目简介信息
 */
public class CourseSummary {

    private String myClassName;

    private String jiaoCai;

    // 有效期
    private String year;

    // 综合评分
    private String score;

    // 适合对象
    private String fitObj;

    // 备注
    private String remark;

    private String teacher;// 老师

    // 头像
    private String headPic;

    // 课程简介
    private String introduce;

    private int courseNum;// 课程数量

    /**
     * Nine string keys are read with optString, so a missing key gives an empty string. courseNum
     * is read with optInt, so a missing or non-numeric value gives 0. For example, {"score":"4.5"}
     * leaves score as "4.5" and courseNum as 0.
     */
    public static CourseSummary fromJson(JSONObject json) {
        CourseSummary things = new CourseSummary();
        things.setMyClassName(json.optString("myClassName"));
        things.setJiaoCai(json.optString("jiaoCai"));
        things.setYear(json.optString("year"));
        things.setScore(json.optString("score"));
        things.setFitObj(json.optString("fitObj"));
        things.setRemark(json.optString("remark"));
        things.setTeacher(json.optString("teacher"));
        things.setHeadPic(json.optString("headPic"));
        things.setIntroduce(json.optString("introduce"));
        things.setCourseNum(json.optInt("courseNum"));
        return things;
    }

    public String getMyClassName() {
        return myClassName;
    }

    public void setMyClassName(String myClassName) {
        this.myClassName = myClassName;
    }

    public String getJiaoCai() {
        return jiaoCai;
    }

    public void setJiaoCai(String jiaoCai) {
        this.jiaoCai = jiaoCai;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFitObj() {
        return fitObj;
    }

    public void setFitObj(String fitObj) {
        this.fitObj = fitObj;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }
}
