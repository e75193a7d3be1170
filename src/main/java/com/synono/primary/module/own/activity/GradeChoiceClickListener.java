/*
 * Opens the grade chooser from registration for a result with fixed request code 1, which the
 * registration activity receives when the chooser returns.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.course.activity.C02_CourseChoiceGrade;

class GradeChoiceClickListener implements OnClickListener {

	final O04_UserRegisterActivity activity;

	GradeChoiceClickListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.activity,
				C02_CourseChoiceGrade.class), 1);

	}

}
