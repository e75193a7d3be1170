/*
 * Flips the enrolled flag of one course row on each click, swaps its check icon to match, then
 * updates the activity's edit button and editing flag.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

class CourseCheckListener implements View.OnClickListener {

	private final int position;
	private final CourseViewHolder holder;
	final CourseListAdapter adapter;
	CourseCheckListener(CourseListAdapter adapter, int position, CourseViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.courseList.get(position).setEnrolled(!adapter.activity.courseList.get(position).isEnrolled());
		holder.checkIcon.setImageResource(adapter.activity.courseList.get(position).isEnrolled() ?
				R.drawable.icon_downloadmanager_checked :
				R.drawable.icon_downloadmanager_unchecked);

		// 设置全选或取消全选
		if (adapter.activity.courseList.get(position).isEnrolled() == false) {
			adapter.activity.editButton.setText(R.string.button_edit);
			adapter.activity.editing = false;
		} else {
			if (adapter.activity.isAllSelected() == true) {
				adapter.activity.editButton.setText(R.string.button_finished);
				adapter.activity.editing = true;
			}
		}
	}
}
