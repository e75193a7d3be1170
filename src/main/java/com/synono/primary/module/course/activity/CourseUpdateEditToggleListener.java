/*
 * Toggles the message list in and out of edit mode, using the edit bar's visibility as the current
 * mode.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;

class CourseUpdateEditToggleListener implements OnClickListener {
	final C11_MessageDetails owner;

	CourseUpdateEditToggleListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.editBar.isShown()) {// 开启编辑模式
			owner.editMode = 1;
			// Entering edit mode first clears every selection, so checkboxes start unchecked.
			owner.selectAll(false);
			owner.editButton.setText(owner.getString(R.string.sc_message_done));
			owner.editBar.setVisibility(View.VISIBLE);
		} else {
			owner.editMode = 0;
			owner.editButton.setText(owner.getString(R.string.sc_message_edit));
			owner.editBar.setVisibility(View.GONE);
		}

		// Rebinds every row so the checkboxes appear or hide to match editMode.
		owner.adapter.notifyDataSetChanged();
	}

}
