package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ClearPasswordWatcher implements TextWatcher {

	/**
	 * 对应的AC
	 */
	private final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	ClearPasswordWatcher(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(final Editable s) {
		// 清空密码
		activity.etPassword.setText("");
	}
}
