/*
 * Caches the child views of one course row, looked up once by id when the row is built, so the
 * adapter and the row listeners can reach them without searching the view tree again.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class ViewHolder {
	final CourseListAdapter.MyCourseAdapter adapter;
	CheckBox checkBox;
	ImageView cover;
	TextView name;
	TextView subtitle;
	TextView teacher;
	TextView count;
	ImageView arrow;
	TextView status;
	TextView date;

	ViewHolder(CourseListAdapter.MyCourseAdapter adapter, View view) {
		this.adapter = adapter;
		// Each cast assumes the view at that id in the row layout has the stated type; a different
		// type throws ClassCastException here.
		checkBox = (CheckBox) view.findViewById(R.id.check_box);
		cover = (ImageView) view.findViewById(R.id.course_cover);
		name = (TextView) view.findViewById(R.id.course_name);
		subtitle = (TextView) view.findViewById(R.id.course_subtitle);
		teacher = (TextView) view.findViewById(R.id.course_teacher);
		count = (TextView) view.findViewById(R.id.course_count);
		arrow = (ImageView) view.findViewById(R.id.item_arrow);
		status = (TextView) view.findViewById(R.id.course_status);
		date = (TextView) view.findViewById(R.id.course_date);
	}
}
