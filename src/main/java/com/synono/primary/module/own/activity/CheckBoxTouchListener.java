/*
 * Toggles a course row's check box on touch down and copies the new state into the activity's
 * course list and selection hint.
 */
package com.synono.primary.module.own.activity;

import android.view.MotionEvent;
import android.view.View;

import com.synono.primary.R;

class CheckBoxTouchListener implements View.OnTouchListener {
	private final ViewHolder holder;
	private final int position;
	final CourseListAdapter.MyCourseAdapter adapter;

	CheckBoxTouchListener(CourseListAdapter.MyCourseAdapter adapter, ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN acts, and returning true consumes every event, so one tap toggles the
		// box exactly once.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
			adapter.activity.courseList.get(position).setActive(holder.checkBox.isChecked());
			// Clearing any row shows the nothing-selected hint and clears allChecked; checking a
			// row changes them only when checkAllSelected reports every row selected.
			if (!adapter.activity.courseList.get(position).isActive()) {
				adapter.activity.hintView.setText(R.string.message_selected_nothing);
				adapter.activity.allChecked = false;
			} else {
				if (adapter.activity.checkAllSelected()) {
					adapter.activity.hintView.setText(R.string.message_selected_all);
					adapter.activity.allChecked = true;
				}
			}
			break;
		}
		return true;
	}

}
