/*
 * Opens O04_UserRegisterActivity when the attached view on O02_UserLoginActivity is clicked. The
 * intent is built from the activity's context field and started from the activity itself.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	/**
	 * 对应的AC
	 */
	private final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	RegisterClickListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 注册点击事件
	 */
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context,
				O04_UserRegisterActivity.class);
		activity.startActivity(intent);
	}
}
