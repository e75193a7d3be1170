/*
 * Flips the downloading screen's editing flag on each click and keeps the edit button label and
 * the activity's check mode in step with it. It then redraws so rows switch between check and
 * status listeners.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * 编辑时的选择列表
 */
class DowningEditToggleListener implements View.OnClickListener {
	final O09_MovieDowningActivity activity;
	DowningEditToggleListener(O09_MovieDowningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editing = !activity.editing;

		if (activity.editing == true) {
			activity.editButton.setText(R.string.button_finished);
			activity.setCheckMode(true);
		} else {
			activity.editButton.setText(R.string.button_edit);
			activity.setCheckMode(false);
		}

		activity.adapter.notifyDataSetChanged();
	}

}
