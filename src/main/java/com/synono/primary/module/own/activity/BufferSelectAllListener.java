/*
 * Flips the select-all flag on each click and switches the edit button's label and the activity's
 * check mode together. The list is then redrawn with the new check mode.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * 全选
 */
class BufferSelectAllListener implements View.OnClickListener {
	final O10_BufferActivity activity;
	BufferSelectAllListener(O10_BufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAll = !activity.selectAll;

		if (activity.selectAll) {
			activity.editButton.setText(R.string.button_finished);
			activity.setCheckMode(true);
		} else {
			activity.editButton.setText(R.string.button_edit);
			activity.setCheckMode(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
