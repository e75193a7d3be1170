/*
 * Feeds pager events back to BannerController. Auto-scroll pauses while a page sits partway
 * between positions and resumes on selection or on a scroll-state change. Each selected page is
 * reduced modulo the item count to update the indicator.
 */
package com.synono.primary.module.homePage.view;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final BannerController owner;

	BannerPageChangeListener(BannerController owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		owner.autoScrollEnabled = true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		owner.autoScrollEnabled = (positionOffset == 0.0F);
	}

	@Override
	public void onPageSelected(int position) {
		owner.autoScrollEnabled = true;
		owner.updateIndicator(position % owner.adapter.getRealCount());
	}

}
