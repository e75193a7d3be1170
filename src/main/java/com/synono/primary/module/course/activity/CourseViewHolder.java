/*
 * Holds the child views of one course list row, found by id once when the holder is built, so
 * later code can set them without searching the row again.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.synono.primary.R;

class CourseViewHolder {
	final CourseListAdapter adapter;
	public ImageView coverView;
	public TextView nameView, lessonCountView, teacherView, studentCountView;
	public RatingBar ratingBar;

	/**
	 * contentView must come from a layout that has these ids; findViewById returns null for a
	 * missing id, which leaves that field null.
	 */
	public CourseViewHolder(CourseListAdapter adapter, View contentView) {
		this.adapter = adapter;
		nameView = (TextView) contentView.findViewById(R.id.course_name);
		coverView = (ImageView) contentView.findViewById(R.id.course_cover);
		lessonCountView = (TextView) contentView.findViewById(R.id.course_lesson);
		teacherView = (TextView) contentView.findViewById(R.id.course_teacher);
		studentCountView = (TextView) contentView.findViewById(R.id.course_student_count);
		ratingBar = (RatingBar) contentView.findViewById(R.id.course_rating);
	}
}
