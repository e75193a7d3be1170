/*
 * Models a comment and its replies as a tree. fromJson parses one JSON object and recurses into
 * its "replyList" array, so each reply is itself a CourseComment that may carry further replies.
 * The constructor ensures a non-null empty replies list and an unselected state, which addReply
 * and insertReply rely on. The selected flag is view state only and is never read from JSON.
 */
package com.synono.primary.module.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程评论 学习评论实体
 */
public class CourseComment implements Serializable {

    private String id; // 编号

    private String headPic; // 评论人头像

    private String nickName; // 昵称

    private String content; // 内容

    private String addDate; // 评论时间

    private String toHeadPic;

    private String toNickName;

    private int cNumber; // 评论数量

    private int agreeNumber; // 支持数

    /**
     * Raw list type. addReply and insertReply accept only CourseComment, but readers of getReplies
     * must cast the elements.
     */
    private List replies; // 针对本评论的回复

    private boolean selected; // 是否被选中

    public static CourseComment fromJson(JSONObject json) {
        CourseComment things = new CourseComment();
        things.setId(json.optString("id"));
        things.setContent(json.optString("content"));
        things.setAddDate(json.optString("addDate"));
        things.setNickName(json.optString("nickName"));
        things.setHeadPic(json.optString("headPic"));
        things.setToHeadPic(json.optString("toHeadPic"));
        things.setToNickName(json.optString("toNickName"));
        things.setCNumber(json.optInt("cNumber"));
        things.setAgreeNumber(json.optInt("agreeNumber"));
        // An absent or empty "replyList" leaves the replies list empty. Each element must be a
        // JSON object, or the cast throws ClassCastException. Replies are appended in array order,
        // so three entries become replies 0, 1 and 2.
        JSONArray array = json.optJSONArray("replyList");
        if (array != null && array.length() > 0) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                CourseComment item = fromJson((JSONObject) array.opt(i));
                things.addReply(item);
            }
        }
        return things;
    }

    /**
     * Creates the replies list here so that fromJson's addReply calls and later insertReply calls
     * never meet a null list.
     */
    public CourseComment() {
        setSelected(false);
        replies = new ArrayList();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setToHeadPic(String toHeadPic) {
        this.toHeadPic = toHeadPic;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public int getCNumber() {
        return cNumber;
    }

    public void setCNumber(int cNumber) {
        this.cNumber = cNumber;
    }

    public int getAgreeNumber() {
        return agreeNumber;
    }

    public void setAgreeNumber(int agreeNumber) {
        this.agreeNumber = agreeNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List getReplies() {
        return replies;
    }

    public void addReply(CourseComment reply) {
        replies.add(reply);
    }

    /**
     * Puts the reply at index 0 and shifts the existing replies back by one; addReply appends at
     * the end instead.
     */
    public void insertReply(CourseComment reply) {
        replies.add(0, reply);
    }

}
