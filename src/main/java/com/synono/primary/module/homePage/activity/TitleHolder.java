/*
 * Holds the title view of one group header in the history list, found by id, plus the owning
 * adapter.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;

class TitleHolder {

	// 标题
	TextView titleView;

	final HistoryExpandableAdapter adapter;

	public TitleHolder(HistoryExpandableAdapter adapterRef, View view) {
		adapter = adapterRef;
		titleView = (TextView) view.findViewById(R.id.courseTitle);
	}
}
