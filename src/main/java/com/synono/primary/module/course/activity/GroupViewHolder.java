/*
 * Caches the title and number views of one group header row; the adapter keeps it as the row's tag
 * and refills both on each bind.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;

class GroupViewHolder {
	final CourseDetailsExpandableAdapter adapter;
	public TextView titleText;
	public TextView indexText;

	public GroupViewHolder(CourseDetailsExpandableAdapter adapter, View view) {
		this.adapter = adapter;
		titleText = (TextView) view.findViewById(R.id.title);
		indexText = (TextView) view.findViewById(R.id.index);
	}
}
