package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CodeInputWatcher implements TextWatcher {
	final O03_RetrievePasswordActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	CodeInputWatcher(final O03_RetrievePasswordActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(final Editable s) {
		activity.checkCodeInput();
	}
}
