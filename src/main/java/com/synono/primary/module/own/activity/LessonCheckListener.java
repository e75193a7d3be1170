/*
 * Toggles whether one lesson is selected in the buffered-course list, swaps its checkbox icon, and
 * keeps the activity's select-all button text and flag in step. The adapter gives access to the
 * activity, and the captured group and child positions index the activity's chapter list and its
 * lesson map keyed by chapter id.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ChapterInfo;
import com.synono.primary.module.course.model.LessonVideo;

/** 课程选中事件 */
class LessonCheckListener implements View.OnClickListener{

	private final int position;
	private final int childPosition;
	private final LessonVideo lesson;
	private final CourseItemHolder holder;
	final BufferExpandableAdapter adapter;

	LessonCheckListener(BufferExpandableAdapter adapter,int position, int childPosition,
			LessonVideo lesson, CourseItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.childPosition = childPosition;
		this.lesson = lesson;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ChapterInfo chapter = adapter.activity.chapters.get(position);
		LessonVideo course = adapter.activity.courseDetailsByChapter
				.get(chapter.getId()).get(childPosition);
		// The new value is written to the entry found by chapter id and child position. The icon
		// and select-all checks below read the lesson captured at bind time.
		course.setDownloaded(!lesson.isDownloaded());

		holder.iconView
				.setImageResource(lesson.isDownloaded() ? R.drawable.icon_kc_selected
						: R.drawable.checkbox_unchecked);
		
		// 切换全选按钮能能
		if (!lesson.isDownloaded()) {
			// Unchecking any lesson always resets select-all. Checking one sets it only when
			// isAllChecked reports that every lesson is checked, so otherwise the button stays as
			// it was.
			adapter.activity.editButton.setText(R.string.selectall);
			adapter.activity.selectAll = false;
		} else {
			boolean all = adapter.activity.isAllChecked();
			if (all) {
				adapter.activity.editButton.setText(R.string.cancel_all);
				adapter.activity.selectAll = true;
			}
		}
	}
}
