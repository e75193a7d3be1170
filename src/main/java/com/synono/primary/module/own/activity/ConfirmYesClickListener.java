/*
 * Handles the confirm button of the toggle dialog. It saves the chosen switch state in the user
 * session, clears stored user data and then ends the app process.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.data.UserSession;

class ConfirmYesClickListener implements OnClickListener {

	final ConfirmToggleListener parent;

	private final boolean checked;

	ConfirmYesClickListener(final ConfirmToggleListener parent, final boolean checked) {
		this.parent = parent;
		this.checked = checked;
	}

	@Override
	public void onClick(final View v) {
		// Both writes must happen before killProcess, because nothing after that call can be
		// relied on to run.
		UserSession.getInstance(parent.activity.activity).setSwitchState(checked);

		parent.activity.dataManager.clearUserData(parent.activity.activity);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.runFinalization();
		System.gc();
		System.exit(0);
	}

}
