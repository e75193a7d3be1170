/*
 * An untyped four-slot holder that the gather parsers fill with lists. What each slot means
 * depends on which parser built it, so readers must cast each Object back to the list type that
 * parser stored.
 */
package com.synono.primary.module.homePage.model;

public class HomeData {
    // 推荐课程/猜你喜欢
    private Object first;
    // 学习排行/最新头条
    private Object second;
    // 第一广告位、第二广告位
    private Object third;
    private Object fourth;

    public Object getFirst() {
        return first;
    }

    public void setFirst(Object first) {
        this.first = first;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }

    public Object getThird() {
        return third;
    }

    public void setThird(Object third) {
        this.third = third;
    }

    public Object getFourth() {
        return fourth;
    }

    public void setFourth(Object fourth) {
        this.fourth = fourth;
    }
}
