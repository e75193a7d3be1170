/*
 * Opens O21_SelectRetrievePasswordActivity when the attached view on O02_UserLoginActivity is
 * clicked. The intent is built from the activity's context field and started by that activity.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class RetrievePasswordClickListener implements View.OnClickListener {

	/**
	 * 对应的AC
	 */
	private final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	RetrievePasswordClickListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 找回密码点击事件
	 */
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context,
				O21_SelectRetrievePasswordActivity.class);
		activity.startActivity(intent);
	}
}
