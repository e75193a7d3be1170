/*
 * Caches the text and image views of one course row so that BufferExpandableAdapter can fill a
 * reused row without repeating the findViewById lookups.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

/** 课程容器 */
class CourseItemHolder {

	public TextView nameView;
	public TextView statusView;
	public TextView countView;
	public TextView sizeView;
	public ImageView iconView;
	public ImageView arrowView;
	final BufferExpandableAdapter adapter;

	public CourseItemHolder(BufferExpandableAdapter adapter,View v) {
		this.adapter = adapter;
		// Field names do not match the layout ids: the name comes from days_view, the count from
		// headmaster_view and the size from fromschool_view.
		this.nameView = (TextView) v
				.findViewById(R.id.days_view);
		this.statusView = (TextView) v
				.findViewById(R.id.status_view);
		this.countView = (TextView) v
				.findViewById(R.id.headmaster_view);
		this.sizeView = (TextView) v.findViewById(R.id.fromschool_view);
		// Both the icon_when_editing and icon_when_nonediting images are held, so the adapter can
		// reach either one for each row.
		this.iconView = (ImageView) v.findViewById(R.id.icon_when_editing);
		this.arrowView = (ImageView) v.findViewById(R.id.icon_when_nonediting);
	}
}
