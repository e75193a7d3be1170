/*
 * Guards the back action of the grade choice screen, so it goes back only once the session holds a
 * grade id.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.data.UserSession;
import com.synono.primary.view.dialog.DialogUtil;

class GradeBackClickListener implements OnClickListener {

	private final C02_CourseChoiceGrade activity;

	GradeBackClickListener(C02_CourseChoiceGrade activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// An empty grade id means none has been chosen, so a dialog asks the user to pick a grade
		// first instead of going back.
		if(UserSession.getInstance(activity.activity).getGradeId().equals("")){
			DialogUtil.show(activity.activity, 0, false, "请先选择年级", activity.getResources().getString(R.string.course_local_play_dialog_btn), null);
		}else{
			activity.onBackPressed();
		}
	}

}
