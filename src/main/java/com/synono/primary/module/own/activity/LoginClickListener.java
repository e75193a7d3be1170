/*
 * Starts O02_UserLoginActivity when the attached view on O01_OwnHomeActivity is clicked, using
 * that activity's context field.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	/**
	 * 外部类对象
	 */
	private final O01_OwnHomeActivity activity;

	/**
	 * 构造函数
	 */
	LoginClickListener(final O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 登录点击事件
	 */
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context,
				O02_UserLoginActivity.class);

		activity.startActivity(intent);
	}
}
