/*
 * Holds the title text view of a chapter header row, so BufferExpandableAdapter can set the title
 * without looking the view up again.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;

/** 章节标题容器 */
class TitleHolder {

	public TextView titleView;
	final BufferExpandableAdapter adapter;

	public TitleHolder(BufferExpandableAdapter adapter,View v) {
		this.adapter =adapter;
		this.titleView = (TextView) v
				.findViewById(R.id.title_view);
	}
}
