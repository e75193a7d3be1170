/*
 * Saves the push switch into the user session each time its checked state changes, whether the
 * user toggles it or code calls setChecked.
 */
package com.synono.primary.module.own.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.synono.primary.data.UserSession;

class PushSwitchListener implements OnCheckedChangeListener {

	final O05_SettingsActivity activity;

	PushSwitchListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserSession.getInstance(activity.activity).setPushEnabled(isChecked);
	}

}
