/*
 * Finds and holds the icon, title, date, time and checkbox views of one message row for reuse by
 * the adapter.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class MessageItemHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView dateView;
	public TextView countView;
	CheckBox checkBox;
	final MessageListAdapter owner;

	public MessageItemHolder(MessageListAdapter owner,View view) {
		this.owner=owner;
		iconView = (ImageView) view.findViewById(R.id.sc_message_icon);
		titleView = (TextView) view.findViewById(R.id.sc_message_title);
		dateView = (TextView) view.findViewById(R.id.sc_date);
		countView = (TextView) view.findViewById(R.id.sc_message_time);
		// The checkbox is shown only in edit mode, as getView decides.
		checkBox = (CheckBox) view.findViewById(R.id.sc_message_check);

	}

}
