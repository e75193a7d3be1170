/*
 * Opens the exercise screen for the selected section, passing chapter, section and course name as
 * extras.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.training.activity.T06_DoExerciseActivity;

class StartExerciseClickListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	StartExerciseClickListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				T06_DoExerciseActivity.class);
		// The receiving activity reads these keys, so they must stay spelled exactly as written
		// here.
		intent.putExtra("falg", 5);
		intent.putExtra("ChapterID", activity.subject.getIcon());
		intent.putExtra(
				"SectionID",
				activity.sectionId);
		// groupPosition and childPosition must point at an existing group and detail entry, or the
		// list lookups throw before the activity starts.
		intent.putExtra("ClassName", activity.groups.get(activity.groupPosition)
				.getDetails().get(activity.childPosition)
				.getDCourseName());
		activity.startActivity(intent);
	}
}
