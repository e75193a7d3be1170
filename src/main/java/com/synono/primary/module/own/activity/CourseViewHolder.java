/*
 * Caches the child views of one downloaded-course row, so CourseListAdapter looks them up once per
 * inflated view instead of on every bind. The adapter stores the holder as the view's tag and
 * reads it back for recycled rows.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.synono.primary.R;

/*
 * 已下载课程ViewHolder
 */
class CourseViewHolder {
	final CourseListAdapter adapter;
	public TextView titleView;
	public TextView subtitleView;
	public TextView lessonCountView;
	public TextView teacherView;
	RatingBar ratingBar;
	ImageView checkIcon;
	ImageView coverImage;

	/**
	 * Each id must exist in view_downed_listitem; otherwise findViewById returns null for that
	 * field and the adapter's later calls on it fail.
	 */
	public CourseViewHolder(CourseListAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = (TextView) view.findViewById(R.id.course_included_listitem_title);
		subtitleView = (TextView) view.findViewById(R.id.course_included_listitem_date);
		teacherView = (TextView) view.findViewById(R.id.course_included_listitem_teacher);
		lessonCountView = (TextView) view.findViewById(R.id.course_included_listitem_lesson);
		checkIcon = (ImageView) view.findViewById(R.id.course_included_listitem_check);
		coverImage = (ImageView) view.findViewById(R.id.course_included_listitem_logo);
		ratingBar = (RatingBar) view.findViewById(R.id.course_listitem_ratingbar);
	}

}
