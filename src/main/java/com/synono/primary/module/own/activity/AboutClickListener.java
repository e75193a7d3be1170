/*
 * Opens the about screen when clicked from settings, building the Intent on the settings
 * activity's own context field.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AboutClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	AboutClickListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,
				O14_AboutActivity.class));
	}

}
