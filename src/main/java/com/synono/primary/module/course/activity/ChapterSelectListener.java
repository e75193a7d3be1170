/*
 * Handles a tap on one class entry in the chapter popup: it switches the activity to that class,
 * reloads through the shared loader, then closes the popup.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.course.model.TeacherClass;

import java.util.List;

class ChapterSelectListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	private final int position;
	
	/**
	 * A raw List whose element at position must be a TeacherClass, or the casts in onClick throw.
	 */
	private final List courses;
	
	ChapterSelectListener(C03_CourseDetailsActivity activity, List courses, int postion) {
		this.activity = activity;
		this.courses = courses;
		this.position = postion;
	}

	@Override
	public void onClick(View arg0) {
		// Tapping the class already held in classId skips the reload; the popup closes in both
		// cases.
		if (!activity.classId.equals(((TeacherClass) courses
				.get(position)).getMyClassId())) {
			activity.classId = ((TeacherClass) courses
					.get(position)).getMyClassId();
			activity.loader.execute(1, activity.retryTarget);
		}
		activity.popupDialog.dismiss();
	}
}
