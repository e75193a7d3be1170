/*
 * Opens the password screen with a plain startActivity, so unlike the nickname and grade editors,
 * no result comes back.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class PasswordEditClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;

	PasswordEditClickListener(O06_PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startActivity(new Intent(activity.activity,
				O12_UploadPasswordActivity.class));
	}

}
