/*
 * Keeps the activity's tab bar in step with its pager and turns gestures off while a page moves.
 * Any scroll or scroll-state change disables them, and selecting a page re-enables them and checks
 * the matching tab.
 */
package com.synono.primary.module.course.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.synono.primary.R;

class CourseDetailsPageChangeListener implements OnPageChangeListener {
	
	private final C03_CourseDetailsActivity activity;
	
	CourseDetailsPageChangeListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int index) {
		activity.setGestureEnabled(false);
	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
		activity.setGestureEnabled(false);
	}

	@Override
	public void onPageSelected(int index) {
		activity.setGestureEnabled(true);
		// Pages 0 to 2 map to the intro, lecturer and handout tabs; any other index checks
		// nothing.
		switch (index) {
		case 0:
			activity.checkTab(R.id.full_tab_project_intro);
			break;
		case 1:
			activity.checkTab(R.id.full_tab_lecturer_attendance);
			break;
		case 2:
			activity.checkTab(R.id.full_tab_hand_out);
			break;
		}
	}
}
