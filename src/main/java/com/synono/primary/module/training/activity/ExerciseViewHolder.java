/*
 * Holds the views of one paper row, looked up once when the row is inflated so ExerciseListAdapter
 * can refill them when the row is reused.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class ExerciseViewHolder {
	final ExerciseListAdapter adapter;

	ImageView thumbnail;
	TextView subtitle, titleView, questionCount, startButton;

	ExerciseViewHolder(ExerciseListAdapter adapter, View convertView) {
		this.adapter = adapter;
		thumbnail = (ImageView) convertView.findViewById(R.id.course_image);
		titleView = (TextView) convertView.findViewById(R.id.course_title);
		subtitle = (TextView) convertView.findViewById(R.id.course_subtitle);
		// questionCount and startButton come from course_subtitle2 and course_status. The start
		// control is a TextView, not a Button.
		questionCount = (TextView) convertView.findViewById(R.id.course_subtitle2);
		startButton = (TextView) convertView.findViewById(R.id.course_status);
	}
}
