/*
 * Switches the view pager to page 0, 1 or 2 when one of the three regular tab views is clicked;
 * these ids differ from the full_tab ones, and any other view id does nothing.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;

class TabClickListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	TabClickListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_project_intro:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_lecturer_attendance:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.tab_hand_out:
			activity.viewPager.setCurrentItem(2);
			break;
		}
	}
}
