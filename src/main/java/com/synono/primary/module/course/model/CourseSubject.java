/*
 * Gathers a course subject's descriptive fields together with its chapter groups and teacher
 * classes. It has no JSON parser, so it is filled through setters plus addGroup and addTeacher,
 * which append in call order. Both lists are created with the object and have no setters, so
 * getGroups and getTeachers never return null. Both getters return the live lists, so changes made
 * by callers show up here.
 */
package com.synono.primary.module.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程科目
 */
public class CourseSubject implements Serializable {
    private String id; // 课程ID

    private String code; // 编号

    private String name; // 名称

    private String icon; // 图标

    private String summary; // 摘要

    private String author; // 作者

    private String date; // 上架日期

    private int count; // 播放数

    private String tag; // 阶段

    private List<CourseGroup> groups = new ArrayList<CourseGroup>(); // 章节

    /**
     * Teacher classes attached through addTeacher; each one may itself hold nested teacher
     * entries.
     */
    private List<TeacherClass> teachers = new ArrayList<TeacherClass>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addGroup(CourseGroup group) {
        groups.add(group);
    }

    public void addTeacher(TeacherClass teacherClass) {
        teachers.add(teacherClass);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CourseGroup> getGroups() {
        return groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }

    public List<TeacherClass> getTeachers() {
        return teachers;
    }

}
