/*
 * Opens the same grade chooser used at registration, but from the person center and with its
 * gradeRequestCode, so that the result handler can tell grade edits from other returns.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.course.activity.C02_CourseChoiceGrade;

class GradeEditClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;

	GradeEditClickListener(O06_PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(
				new Intent(activity.activity, C02_CourseChoiceGrade.class),
				activity.gradeRequestCode);

	}

}
