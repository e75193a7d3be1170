package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空文本监听
 * 
 */
class EmptyTextWatcher implements TextWatcher {
	/**
	 * 对应的AC
	 */
	private final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	EmptyTextWatcher(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(final Editable s) {

	}
}
