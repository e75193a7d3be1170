/*
 * Opens the feedback screen from settings, building the Intent on the settings activity's context
 * field.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FeedbackClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	FeedbackClickListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,
				O15_FeedbackActivity.class));
	}

}
