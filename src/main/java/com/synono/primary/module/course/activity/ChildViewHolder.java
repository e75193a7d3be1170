/*
 * Caches the views of one lesson row so the adapter can rebind a recycled row without repeated
 * lookups; the adapter keeps it as the row's tag.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class ChildViewHolder {
	final CourseDetailsExpandableAdapter adapter;
	public View clickArea;
	public TextView nameText;
	public ImageView statusIcon;
	public ImageView actionIcon;

	public ChildViewHolder(CourseDetailsExpandableAdapter adapter, View view) {
		this.adapter = adapter;
		// clickArea, not the whole row, is the view that gets the tap listener.
		clickArea = view.findViewById(R.id.course_content);
		nameText = (TextView) view.findViewById(R.id.item_name);
		statusIcon = (ImageView) view.findViewById(R.id.icon);
		actionIcon = (ImageView) view.findViewById(R.id.action);
	}
}
