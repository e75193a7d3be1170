/*
 * Moves from the retrieval-method choice to the phone retrieval screen and finishes the choice
 * screen, so going back from there does not return to it.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

/**
 * 手机找回密码
 */
class OpenPasswordRetrieveListener implements View.OnClickListener {

	final O21_SelectRetrievePasswordActivity activity;

	OpenPasswordRetrieveListener(O21_SelectRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, O03_RetrievePasswordActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
