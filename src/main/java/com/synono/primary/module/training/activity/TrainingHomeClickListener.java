/*
 * Routes taps on the training home entries to their screens by view id. The targets are grade
 * choice, chapter practice, three T03_UnitTestActivity entries that differ only in examType, and
 * the error list. One instance can serve all of these views because it switches on v.getId().
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.activity.C02_CourseChoiceGrade;
import com.synono.primary.module.own.activity.O02_UserLoginActivity;

class TrainingHomeClickListener implements View.OnClickListener {
	final T01_TrainingHomeActivity activity;

	TrainingHomeClickListener(T01_TrainingHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		// Ids not listed here match no case, so the click does nothing.
		switch (v.getId()) {
		case R.id.home_welcom_change:
			// 选择年级
			intent = new Intent(activity.activity, C02_CourseChoiceGrade.class);
			activity.startActivity(intent);
			break;
		case R.id.home_test_chapter:
			intent = new Intent(activity.activity, T02_ChapterExActivity.class);
			activity.startActivity(intent);
			break;
		// The imitate, sync and real entries pass examType 3, 2 and 4. AnswerCardHandler saves all
		// three as a whole paper.
		case R.id.home_test_imitate:
			intent = new Intent(activity.activity, T03_UnitTestActivity.class);
			intent.putExtra("examType", 3);
			activity.startActivity(intent);
			break;
		case R.id.home_test_sync:
			intent = new Intent(activity.activity, T03_UnitTestActivity.class);
			intent.putExtra("examType", 2);
			activity.startActivity(intent);
			break;
		case R.id.home_test_real:
			intent = new Intent(activity.activity, T03_UnitTestActivity.class);
			intent.putExtra("examType", 4);
			activity.startActivity(intent);
			break;
		case R.id.home_test_error:
			// The error list requires a login. A logged-out user is sent to the login screen
			// instead.
			if (activity.dataManager.isNotLoggedIn(activity.activity)) {
				intent = new Intent(activity.activity, O02_UserLoginActivity.class);
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity.activity, T08_ErrorListActivity.class);
				activity.startActivity(intent);
			}
			break;
		}

	}
}
