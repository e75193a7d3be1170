/*
 * Caches the label and value text views of one title row for the course expandable adapter, so
 * they are looked up once when the row is inflated.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;

class CommentTitleViewHolder {
	public TextView labelView;
	public TextView valueView;
	final CourseExpandableAdapter owner;

	public CommentTitleViewHolder(CourseExpandableAdapter owner,View view) {
		this.owner=owner;
		labelView=(TextView)view.findViewById(R.id.sc_label);
		valueView=(TextView)view.findViewById(R.id.sc_value);
	}

}
