/*
 * Holds the views of one study-rank row; one is made for each inflated row and kept in that row's
 * tag for reuse.
 */
package com.synono.primary.module.homePage.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class StudyRankViewHolder {

	// 课程名称
	TextView nameView;

	// 课程简介
	TextView infoView;

	// 课程图片
	ImageView coverImage;

	// 评分
	RatingBar ratingBar;

	// 正在学习人数
	TextView studentCountView;

	final StudyRankListAdapter adapter;

	StudyRankViewHolder(StudyRankListAdapter adapterRef) {
		adapter = adapterRef;
	}
}
