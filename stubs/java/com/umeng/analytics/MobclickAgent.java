/*
 * Every method here has an empty body, unlike Umeng's MobclickAgent, which records sessions and
 * pages and reports them.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计（com.umeng.analytics）的替身：Maven Central 上的版本没有程序调用的
 * onResume(Context, String, String)，这里只留下调用到的方法，什么也不记录、不上报。
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onResume(Context context, String appkey, String channel) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
