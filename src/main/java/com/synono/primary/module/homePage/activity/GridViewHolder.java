/*
 * Holds the two image and title pairs and the layout of one grid row. The constructor sets only
 * the adapter, so the view fields stay null until assigned.
 */
package com.synono.primary.module.homePage.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridViewHolder {

	// 左边课程图
	ImageView leftImage;

	// 右边课程图
	ImageView rightImage;

	// 左边标题
	TextView leftTitle;

	// 右边标题
	TextView rightTitle;

	// 此行布局
	LinearLayout rowLayout;

	final ConsultGridAdapter adapter;

	GridViewHolder(ConsultGridAdapter adapterRef) {
		adapter = adapterRef;
	}
}
