/*
 * Sends a click to the login screen when dataManager reports no login, and to the class history
 * screen otherwise. The own-home activity is not finished, so it stays underneath in both cases.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.homePage.activity.H03_HistoryClassActivity;

class HomeClickListener implements View.OnClickListener{
	
	final O01_OwnHomeActivity activity;

	HomeClickListener(O01_OwnHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dataManager.isNotLoggedIn(activity.activity)) {
			activity.startActivity(new Intent(activity.activity, O02_UserLoginActivity.class));
		} else {
			activity.startActivity(new Intent(activity.activity, H03_HistoryClassActivity.class));
		}
	}
}
