/*
 * Represents a node in a chapter and video tree. A group carries its own video fields plus a list
 * of child groups, parsed recursively from "detailList". The details list is created with the
 * object, so addDetail and getDetails never meet null. The position field is written only through
 * setPosition and is not filled from JSON.
 */
package com.synono.primary.module.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 章节节点
 */
public class CourseGroup implements Serializable {

    private String groupName; // 包名

    private String dCourseId; // 视频ID

    private String dCourseName; // 视频名称

    private int orders; // 排序

    private int position; // 位置

    private String lookUrl; // 视频地址

    private int freelistenTf; // 是否可以试听

    /**
     * Child nodes of this group. This list is filled by fromJson's recursion and by addDetail, and
     * getDetails returns it live.
     */
    private List<CourseGroup> details = new ArrayList<CourseGroup>();

    private long studyTime; // 播放进度

    private long videoTime; // 视频时长

    public void setPosition(int position) {
        this.position = position;
    }

    public static CourseGroup fromJson(JSONObject json) {
        CourseGroup things = new CourseGroup();
        things.setGroupName(json.optString("groupName"));
        things.setDCourseId(json.optString("dCourseID"));
        things.setDCourseName(json.optString("dCourseName"));
        things.setLookUrl(json.optString("lookUrl"));
        // Reads the int key "freelistenTF"; a missing or non-numeric value gives 0.
        things.setFreelistenTf(json.optInt("freelistenTF"));
        things.setOrders(json.optInt("orders"));
        // Reads the numeric keys with optLong, so absent values give 0L.
        things.setStudyTime(json.optLong("studyTime"));
        things.setVideoTime(json.optLong("videoTime")); // 课程播放长度
        // Each child object becomes a CourseGroup through this same method, so nesting depth
        // follows the JSON. An absent or empty array leaves details empty. A non-object element
        // makes the cast throw ClassCastException.
        JSONArray array = json.optJSONArray("detailList");
        if (array != null && array.length() > 0) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                CourseGroup item = fromJson((JSONObject) array.opt(i));
                things.addDetail(item);
            }
        }
        return things;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDCourseId() {
        return dCourseId;
    }

    public void setDCourseId(String dCourseId) {
        this.dCourseId = dCourseId;
    }

    public String getDCourseName() {
        return dCourseName;
    }

    public void setDCourseName(String dCourseName) {
        this.dCourseName = dCourseName;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public String getLookUrl() {
        return lookUrl;
    }

    public void setLookUrl(String lookUrl) {
        this.lookUrl = lookUrl;
    }

    public int getFreelistenTf() {
        return freelistenTf;
    }

    public void setFreelistenTf(int freelistenTf) {
        this.freelistenTf = freelistenTf;
    }

    public List<CourseGroup> getDetails() {
        return details;
    }

    public void addDetail(CourseGroup detail) {
        details.add(detail);
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

}
