/*
 * Looks up and holds the nickname, time, content and icon views of one comment row, so the adapter
 * can bind a reused row without searching again.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class CommentItemHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView summaryView;
	public ImageView imageView;
	final CommentListAdapter owner;

	public CommentItemHolder(CommentListAdapter owner,View view) {
		this.owner=owner;
		titleView = (TextView) view.findViewById(R.id.sc_nickname);
		timeView = (TextView) view.findViewById(R.id.sc_time);
		summaryView = (TextView) view.findViewById(R.id.sc_content);
		imageView = (ImageView) view.findViewById(R.id.sc_teacher_icon);

	}

}
