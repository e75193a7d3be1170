/*
 * On click, opens the grade choice screen for a result with request code 0. Android delivers that
 * result to the course home activity's onActivityResult.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;

/** 点标题换年级 */
class GradeClickListener implements View.OnClickListener {
	final C01_CourseHomeActivity activity;

	GradeClickListener(C01_CourseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.activity, C02_CourseChoiceGrade.class), 0);
	}
}
