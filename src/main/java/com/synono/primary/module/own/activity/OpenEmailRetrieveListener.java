/*
 * Moves from the retrieval-method choice to the email retrieval screen and finishes the choice
 * screen, so going back does not return to it.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

/**
 * 邮箱找回密码
 */
class OpenEmailRetrieveListener implements View.OnClickListener {

	final O21_SelectRetrievePasswordActivity activity;

	OpenEmailRetrieveListener(O21_SelectRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, O22_EmailRetrievePasswordActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
