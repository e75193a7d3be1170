/*
 * Handles a tap on a course row: in edit mode it toggles the row's selection the same way
 * CheckBoxTouchListener does, otherwise it opens the course.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.own.model.ClassInfo;

class ItemClickListener implements View.OnClickListener {
	final CourseListAdapter.MyCourseAdapter adapter;

	private final ClassInfo classInfo;
	private final ViewHolder holder;
	private final int position;
	/**
	 * Gates navigation, since only a positive value lets a tap open anything.
	 */
	private final long t;

	ItemClickListener(CourseListAdapter.MyCourseAdapter adapter, ViewHolder holder, int position, long t, ClassInfo classInfo) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.t = t;
		this.classInfo = classInfo;
	}

	@Override
	public void onClick(View arg0) {
		// Edit-mode toggling is skipped when the launching intent's tabid extra is 1 (default 0),
		// so such lists always take the navigation branch.
		if (adapter.activity.editMode && adapter.activity.getIntent().getIntExtra("tabid", 0) != 1) {
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
			adapter.activity.courseList.get(position).setActive(holder.checkBox.isChecked());
			if (!adapter.activity.courseList.get(position).isActive()) {
				adapter.activity.hintView.setText(R.string.message_selected_nothing);
				adapter.activity.allChecked = false;
			} else {
				if (adapter.activity.checkAllSelected()) {
					adapter.activity.hintView.setText(R.string.message_selected_all);
					adapter.activity.allChecked = true;
				}
			}
		} else {
			if (t > 0) {
				// A class with children opens the list screen with the whole ClassInfo as the
				// childList extra; a class without children opens course details with only its
				// class id.
				if (classInfo.getChildren().size() > 0) {
					Intent intent = new Intent(adapter.activity.activity, O23_CourseListMoreActivity.class);
					intent.putExtra("childList", classInfo);
					adapter.activity.startActivity(intent);
				} else {
					Intent intent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
					intent.putExtra("myclassid", classInfo.getClassId());
					adapter.activity.startActivity(intent);
				}
			}
		}
	}

}
