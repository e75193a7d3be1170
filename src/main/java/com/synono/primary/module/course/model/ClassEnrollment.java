/*
 * Describes a class the user can buy: class and teacher identity, teaching material, validity,
 * download count and a numeric score. fromJson builds it from a server JSON object. The enrolled
 * flag is never read from JSON and is set separately through setEnrolled after parsing. The
 * field-by-field constructor sets neither idAuto nor enrolled, leaving them at 0 and false.
 */
package com.synono.primary.module.course.model;

import org.json.JSONObject;

/**
 * 班级
 */
public class ClassEnrollment {

    private int idAuto;

    private String myClassId;

    private String myClassName;

    private String teacherId;

    private String teacherName;

    private String yearTf;

    /**
     * Stored as the raw string from the "downCount" key; nothing here parses it.
     */
    private String downCount;

    private String expireDate;

    private String jiaoCai;

    private float score;

    /**
     * Defaults to false. Neither fromJson nor either constructor sets it, so it is true only after
     * an explicit setEnrolled(true).
     */
    private boolean enrolled; // 用户是否有TA购买权利

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public ClassEnrollment() {
    }

    /**
     * String fields fall back to empty strings and idAuto to 0 when keys are missing. The score is
     * read as a string and then parsed. A missing key gives parseFloat(""), and that and a
     * non-numeric value both throw NumberFormatException, which aborts the whole parse; "4.5"
     * becomes 4.5f.
     */
    public static ClassEnrollment fromJson(JSONObject json) {
        ClassEnrollment things = new ClassEnrollment();
        things.setIdAuto(json.optInt("idAuto"));
        things.setMyClassId(json.optString("myClassId"));
        things.setMyClassName(json.optString("myClassName"));
        things.setTeacherId(json.optString("teacherId"));
        things.setTeacherName(json.optString("teacherName"));
        things.setYearTf(json.optString("yearTf"));
        things.setDownCount(json.optString("downCount"));
        things.setExpireDate(json.optString("expireDate"));
        things.setJiaoCai(json.optString("jiaoCai"));
        things.setScore(Float.parseFloat(json.optString("score")));
        return things;
    }

    public String getJiaoCai() {
        return jiaoCai;
    }

    public void setJiaoCai(String jiaoCai) {
        this.jiaoCai = jiaoCai;
    }

    public ClassEnrollment(String myClassId, String myClassName,
            String teacherId, String teacherName, String yearTf,
            String downCount, String expireDate, String jiaoCai, float score) {
        this.myClassId = myClassId;
        this.myClassName = myClassName;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.yearTf = yearTf;
        this.downCount = downCount;
        this.expireDate = expireDate;
        this.jiaoCai = jiaoCai;
        this.score = score;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public int getIdAuto() {
        return idAuto;
    }

    public void setIdAuto(int idAuto) {
        this.idAuto = idAuto;
    }

    public String getMyClassId() {
        return myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getMyClassName() {
        return myClassName;
    }

    public void setMyClassName(String myClassName) {
        this.myClassName = myClassName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getYearTf() {
        return yearTf;
    }

    public void setYearTf(String yearTf) {
        this.yearTf = yearTf;
    }

    public String getDownCount() {
        return downCount;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

}
