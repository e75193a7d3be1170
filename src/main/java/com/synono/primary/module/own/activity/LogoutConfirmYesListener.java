/*
 * Logs out by storing a null user through the data manager and then finishing the settings screen.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.own.model.UserInfo;

class LogoutConfirmYesListener implements OnClickListener {

	final LogoutConfirmClickListener parent;

	LogoutConfirmYesListener(
			final LogoutConfirmClickListener parent
			) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.dataManager.setUser(parent.activity.activity, (UserInfo) null);

		parent.activity.finish();
	}

}
