/*
 * Routes a tap by login state. A user the data manager reports as not logged in goes to the login
 * screen; anyone else goes to the purchased-course history screen.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.own.activity.O02_UserLoginActivity;

// 登陆或跳转历史购买页

class LoginOrHistoryClickListener implements View.OnClickListener {

	final H01_HomePageActivity activity;

	LoginOrHistoryClickListener(H01_HomePageActivity aref) {
		activity = aref;
	}

	@Override
	public void onClick(View v) {
		if (activity.dataManager.isNotLoggedIn(activity.activity)) {
			// 用户未登录
			activity.startActivity(new Intent(activity.activity, O02_UserLoginActivity.class));
		} else {
			// 用户已登录，跳转课程列表页
			activity.startActivity(new Intent(activity.activity, H03_HistoryClassActivity.class));
		}
	}
}
