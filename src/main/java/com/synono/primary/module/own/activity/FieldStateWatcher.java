/*
 * Re-checks the retrieval screen's field state after every text edit by calling checkFieldState.
 * The before and during callbacks do nothing, so the check always sees the finished text.
 */
package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FieldStateWatcher implements TextWatcher {

	final O22_EmailRetrievePasswordActivity activity;

	FieldStateWatcher(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.checkFieldState();
	}
}
