/*
 * Applies a tapped grade-course entry from the popup. It empties the shown paper list, relabels
 * the section button, stores the entry's grade, course and book on the T03 activity, reloads the
 * papers and closes the popup.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.GradeCourse;

class ChapterItemClickListener implements View.OnClickListener {
	final ChapterItemAdapter adapter;
	private final GradeCourse item;

	ChapterItemClickListener(ChapterItemAdapter adapter, GradeCourse item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 清除原来的试卷列表
		if (adapter.activity.exerciseAdapter != null) {
			adapter.activity.exerciseAdapter.clear();
		}

		// The label joins the three names with no separator, so the course, book and version names
		// run together.
		adapter.activity.selectedName = new StringBuilder().append(item.getCourseName()).append(item.getBookName()).append(item.getVersionName())
				.toString();
		RadioButton coursePopup = (RadioButton) adapter.activity.findViewById(R.id.radio_section);
		coursePopup.setText(adapter.activity.selectedName);
		adapter.activity.grade = item.getGrade();
		adapter.activity.course = item.getCourse();
		adapter.activity.book = item.getBook();

		// Called after grade, course and book are stored, so a paper request built from those
		// fields (as UnitTestHandler does) sees the new choice.
		adapter.activity.loadData();

		if (adapter.activity.popupWindow != null) {
			adapter.activity.popupWindow.dismiss();
		}
	}
}
