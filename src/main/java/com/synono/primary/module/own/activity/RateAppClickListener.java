/*
 * Opens this app's page in the store through a market: URI built from the package name.
 */
package com.synono.primary.module.own.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class RateAppClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	RateAppClickListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(String.format("market://details?id=%s", activity.getPackageName()));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With no app able to open the store link, startActivity throws, and the catch turns the
		// click into a no-op instead of a crash.
		try {
			activity.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// no application can handle the store link
		}
	}

}
