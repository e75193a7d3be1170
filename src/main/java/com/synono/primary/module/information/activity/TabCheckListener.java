/*
 * On a tab pick, stores the checked id as currentPosition, updates the tabs through switchTab and
 * moves the pager there, so checked ids must equal page indices.
 */
package com.synono.primary.module.information.activity;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final I01_InformationHomeActivity activity;

	TabCheckListener(I01_InformationHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.currentPosition = checkedId;
		I01_InformationHomeActivity.switchTab(activity, checkedId);
		activity.viewPager.setCurrentItem(checkedId);
	}
}
