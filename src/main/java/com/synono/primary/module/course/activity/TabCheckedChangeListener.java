/*
 * Maps the full-screen tab radio buttons onto view pager pages 0 to 2, so checking a tab shows its
 * page.
 */
package com.synono.primary.module.course.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.synono.primary.R;

class TabCheckedChangeListener implements OnCheckedChangeListener {
	
	private final C03_CourseDetailsActivity activity;
	
	TabCheckedChangeListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Checked ids outside the three tabs, including -1 when the group is cleared, match no
		// case and leave the pager unchanged.
		switch (checkedId) {
		case R.id.full_tab_project_intro:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.full_tab_lecturer_attendance:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.full_tab_hand_out:
			activity.viewPager.setCurrentItem(2);
			break;
		}
	}
}
