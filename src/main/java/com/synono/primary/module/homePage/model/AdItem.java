/*
 * Holds one ad-slot entry decoded from a JSON object: seven integer fields and two URL strings.
 * fromJson copies each value in through its setter, and the getters return the values unchanged.
 */
package com.synono.primary.module.homePage.model;

import org.json.JSONObject;

public class AdItem {
    private int types;
    private String imageUrl;
    private int id;
    private String url;
    private int grade;
    private int course;
    private int book;
    private int examType;
    private int year;

    /**
     * Missing or non-numeric int keys become 0 and missing string keys become empty strings. So a
     * sparse ad object still yields an item with no null fields.
     */
    public static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        // Each JSON key here is the same as its field name, "examType" and "imageUrl" included.
        item.setTypes(json.optInt("types"));
        item.setId(json.optInt("id"));
        item.setGrade(json.optInt("grade"));
        item.setCourse(json.optInt("course"));
        item.setBook(json.optInt("book"));
        item.setExamType(json.optInt("examType"));
        item.setYear(json.optInt("year"));
        item.setImageUrl(json.optString("imageUrl"));
        item.setUrl(json.optString("url"));
        return item;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getUrl() {
        return url;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getGrade() {
        return grade;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public int getCourse() {
        return course;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getBook() {
        return book;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getExamType() {
        return examType;
    }

    public int getYear() {
        return year;
    }
}
