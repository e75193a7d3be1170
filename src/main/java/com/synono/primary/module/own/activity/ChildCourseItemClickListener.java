/*
 * Opens the course details screen for one course when its list row is tapped. The adapter creates
 * one listener per row while binding it.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.own.model.ClassInfo;

/**
 * 课程点击事件
 * 
 */
class ChildCourseItemClickListener implements View.OnClickListener {
	/**
	 * 外部类
	 */
	private final ChildCourseListAdapter adapter;

	/**
	 * 对应课程项
	 */
	private final ClassInfo course;

	/**
	 * @param course
	 *            当前课程项
	 */
	ChildCourseItemClickListener(final ChildCourseListAdapter adapter,
			final ClassInfo course) {
		this.adapter = adapter;
		this.course = course;
	}

	public void onClick(final View v) {
		final Intent intent = new Intent(adapter.activity.context,
				C03_CourseDetailsActivity.class);
		// The course's class id is passed under the extra key myclassid.
		intent.putExtra("myclassid", course.getClassId());
		adapter.activity.startActivity(intent);
	}
}
