/*
 * Asks the user to confirm a checkbox change on the settings screen. Each change opens a
 * confirm/cancel dialog with the clean-user-info message, and both button listeners are built from
 * this object and the new checked state.
 */
package com.synono.primary.module.own.activity;

import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class ConfirmToggleListener implements OnCheckedChangeListener {

	final O05_SettingsActivity activity;

	OnCheckedChangeListener listener;

	ConfirmToggleListener(
			final O05_SettingsActivity activity,
			final CheckBox checkBox
			) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.listener = this;
	}

	private final CheckBox checkBox;

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {

		OnClickListener yesClickListener = new ConfirmYesClickListener(this,
				isChecked);

		// Only the cancel listener is given the checkbox itself, along with the state it was just
		// switched to.
		OnClickListener noClickListener = new ConfirmCancelClickListener(this,
				checkBox, isChecked);

		// The dialog is shown on the settings activity's inner activity field; its message text is
		// resolved here, while the button labels are passed as resource ids.
		DialogUtil
				.showConfirm(activity.activity, 5378915, false,
						activity.activity.getResources().getString(
								R.string.confirm_clean_userinfo),
						R.string.public_confirm, R.string.public_cancel,
						yesClickListener, noClickListener);

	}

}
