package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

/**
 * 个人数据点击事件（未登录进入登录页面；已登录发送跳转学习首页的广播）
 * 
 */
class LoginOrHomeClickListener implements View.OnClickListener {
	/**
	 * 外部类对象
	 */
	private final O01_OwnHomeActivity activity;

	/**
	 * 构造函数
	 */
	LoginOrHomeClickListener(final O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 登录点击事件
	 */
	public void onClick(final View v) {
		if (activity.dataManager.isNotLoggedIn(activity.context)) {

			final Intent intent = new Intent(activity.context,
					O02_UserLoginActivity.class);
			activity.startActivity(intent);
		} else {
			final Intent intent = new Intent();
			intent.setAction("com.synono.primary.gototraininghome");
			activity.sendBroadcast(intent);
		}
	}
}
