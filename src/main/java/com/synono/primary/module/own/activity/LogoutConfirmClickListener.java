/*
 * Asks in a dialog for confirmation of logout. Only the confirm button has a handler,
 * LogoutConfirmYesListener, which clears the stored user and closes settings.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class LogoutConfirmClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	LogoutConfirmClickListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showConfirm(
				activity.activity,
				5378915,
				true,
				activity.getString(R.string.logout_confirm_msg),
				R.string.public_cancel,
				R.string.public_confirm,
				null,
				new LogoutConfirmYesListener(this)
		);
	}

}
