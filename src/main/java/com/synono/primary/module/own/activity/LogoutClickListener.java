/*
 * Runs LogoutTask as loader state 1. That task fetches update information and then either offers
 * an update or toasts that nothing changed.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LogoutClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	LogoutClickListener(final O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.loader.execute(1, new LogoutTask(this));
	}

}
