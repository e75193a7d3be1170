/*
 * Opens the message center from the own-home screen after checking the login state through
 * dataManager. A logged-out user gets the login screen instead. This listener does not go on to
 * the messages after that login.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C06_MessageCenter;

/**
 * 我的：消息一行，登录后进入消息中心，未登录先登录
 */
class MessageCenterOpenListener implements View.OnClickListener {

	final O01_OwnHomeActivity activity;

	MessageCenterOpenListener(O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dataManager.isNotLoggedIn(activity.context)) {
			activity.startActivity(new Intent(activity.context, O02_UserLoginActivity.class));
		} else {
			activity.startActivity(new Intent(activity.context, C06_MessageCenter.class));
		}
	}
}
