// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.handler;

import android.app.Activity;

import java.util.Stack;

/** 记录打开过的页面 */
public class ActivityStack {

	private static ActivityStack instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) instance = new ActivityStack();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.push(activity);
	}
}
