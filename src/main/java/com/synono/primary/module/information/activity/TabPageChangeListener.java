/*
 * Swipe counterpart of the tab listener. When the pager selects a page, it records the position
 * and updates the tabs through switchTab without moving the pager again. The scroll callbacks do
 * nothing.
 */
package com.synono.primary.module.information.activity;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final I01_InformationHomeActivity activity;

	TabPageChangeListener(I01_InformationHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		I01_InformationHomeActivity.switchTab(activity, position);
	}
}
