/*
 * Opens the buffer screen for the course at the captured position, passing its class id and name
 * as the "classID" and "className" extras. The list is read at click time, so the position must
 * still be valid then.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class CourseItemClickListener implements View.OnClickListener {
	final CourseListAdapter adapter;
	private final int position;

	CourseItemClickListener(CourseListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.context, O10_BufferActivity.class);
		intent.putExtra("classID", adapter.activity.courseList
				.get(position).getMyClassId());
		intent.putExtra("className", adapter.activity.courseList
				.get(position).getMyClassName());

		adapter.activity.startActivity(intent);
	}
}
