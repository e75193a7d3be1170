/*
 * Opens the login screen if the data manager reports the user is not logged in, and otherwise
 * opens the personal center screen. Both are started from the home activity.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class PersonCenterClickListener implements View.OnClickListener {

	final O01_OwnHomeActivity activity;
	PersonCenterClickListener(O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if( activity.dataManager.isNotLoggedIn(activity.context) ){
			Intent intent = new Intent(activity.context, O02_UserLoginActivity.class);
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity.context, O06_PersonCenterActivity.class);
			activity.startActivity(intent);
		}
	}
}
