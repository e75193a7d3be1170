/*
 * Holds the views of one course row in the history list, found by id once in the constructor, plus
 * a reference to the owning adapter.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class CourseRowHolder {

	// 课程名称
	TextView nameView;

	// 课程图标
	ImageView iconView;

	// 正在学习的人数
	TextView studentCountView;

	// 购买时间
	TextView timeView;

	// 选择框
	CheckBox checkBox;

	final HistoryExpandableAdapter adapter;

	/**
	 * The view must be the inflated child row layout; any id missing from it leaves that field
	 * null.
	 */
	public CourseRowHolder(HistoryExpandableAdapter adapterRef, View view) {
		adapter = adapterRef;
		nameView = (TextView) view.findViewById(R.id.h04_history_child_hotClassName_tv);
		iconView = (ImageView) view.findViewById(R.id.h04_history_child_hotClassImg_iv);
		studentCountView = (TextView) view.findViewById(R.id.h04_history_child_vitality_tv);
		timeView = (TextView) view.findViewById(R.id.h04_history_child_dateBought_tv);
		checkBox = (CheckBox) view.findViewById(R.id.h04_history_child_checkbox_cb);
	}
}
