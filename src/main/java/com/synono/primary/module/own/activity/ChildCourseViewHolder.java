/*
 * Caches the child views of one course row. They are looked up once by id when the row is
 * inflated, so the adapter can fill rows without repeating the lookups. The adapter stores the
 * holder as the row view's tag.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

/**
 * 课程视图持有者
 * 
 */
class ChildCourseViewHolder {
	/**
	 * 外部类
	 */
	private final ChildCourseListAdapter adapter;

	/**
	 * 课程缩略图
	 */
	ImageView ivCover;

	/**
	 * 课程标题
	 */
	TextView tvTitle;

	/**
	 * 学习人数
	 */
	TextView tvCount;

	/**
	 * 教师
	 */
	TextView tvTeacher;

	/**
	 * 剩余课时
	 */
	TextView tvStage;

	/**
	 * 使用状态
	 */
	ImageView ivState;

	/**
	 * 剩余天数
	 */
	TextView tvOverDays;

	/**
	 * 过期日期
	 */
	TextView tvOverDate;

	/**
	 * 构造函数
	 */
	ChildCourseViewHolder(final ChildCourseListAdapter adapter, final View convertView) {
		this.adapter = adapter;
		// Each lookup expects the inflated row layout to contain these ids. A missing id leaves
		// the field null, and the adapter then fails when it sets that view.
		ivCover = (ImageView) convertView.findViewById(R.id.o_dynamic_course_img);
		tvTitle = (TextView) convertView.findViewById(R.id.o_dynamic_course_title);
		tvCount = (TextView) convertView.findViewById(R.id.o_dynamic_course_count);
		tvTeacher = (TextView) convertView.findViewById(R.id.o_dynamic_course_teacher);
		tvStage = (TextView) convertView.findViewById(R.id.o_dynamic_course_stage);
		ivState = (ImageView) convertView.findViewById(R.id.o_course_state);
		tvOverDays = (TextView) convertView.findViewById(R.id.o_dynamic_over_zero);
		tvOverDate = (TextView) convertView.findViewById(R.id.o_dynamic_over_date);
	}
}
