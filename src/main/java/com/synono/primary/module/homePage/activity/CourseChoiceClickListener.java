/*
 * Opens the course grade-choice screen, setting the home activity's reloadFlag to 1 just before
 * starting it.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C02_CourseChoiceGrade;

class CourseChoiceClickListener implements View.OnClickListener {

	final H01_HomePageActivity activity;

	CourseChoiceClickListener(H01_HomePageActivity aref) {
		activity = aref;
	}

	@Override
	public void onClick(View v) {
		activity.reloadFlag = 1;
		activity.startActivity(new Intent(activity.activity, C02_CourseChoiceGrade.class));
	}
}
