/*
 * Submits the new password by running the email-retrieval loader in state 3, which
 * EmailRetrieveHandler maps to the password reset.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

/**
 * 提交新密码
 */
class CodeVerifyClickListener implements View.OnClickListener {

	final O22_EmailRetrievePasswordActivity activity;

	CodeVerifyClickListener(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.execute(3, activity.token);
	}

}
