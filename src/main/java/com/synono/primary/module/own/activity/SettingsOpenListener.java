/*
 * Opens the settings screen from the own-home activity, building the Intent on that activity's
 * context field.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingsOpenListener implements OnClickListener {

	final O01_OwnHomeActivity activity;

	SettingsOpenListener(O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,
				O05_SettingsActivity.class));
	}

}
