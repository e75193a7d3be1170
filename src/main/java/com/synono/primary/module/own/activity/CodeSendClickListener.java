/*
 * Submits the entered verification code by running the email-retrieval loader in state 2, which
 * EmailRetrieveHandler maps to the code check.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

/**
 * 提交验证码
 */
class CodeSendClickListener implements View.OnClickListener {

	final O22_EmailRetrievePasswordActivity activity;

	CodeSendClickListener(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.execute(2, activity.token);
	}
}
