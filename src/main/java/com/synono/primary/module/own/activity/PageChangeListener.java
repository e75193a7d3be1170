/*
 * Keeps the movie buffer screen's tabs and gesture handling in step with its ViewPager. Gestures
 * are turned off while a page scrolls and back on when scrolling goes idle or a page is selected.
 */
package com.synono.primary.module.own.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.synono.primary.R;

class PageChangeListener implements OnPageChangeListener {
	
	final O07_MovieBUfferActivity activity;

	PageChangeListener (O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		this.activity.setGestureEnabled(true);
		
		// Only positions 0 and 1 have tabs; any other position leaves the tab selection unchanged.
		switch(position) {			
			case 0:
				this.activity.checkTab(R.id.menu_ownmoviebuffer_videotab);
				break;
				
			case 1:
				this.activity.checkTab(R.id.menu_ownmoviebuffer_videotab2);
				break;
		}
	}	
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Called repeatedly while a drag or settle is in progress, so gestures stay off for the
		// whole scroll.
		this.activity.setGestureEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		this.activity.setGestureEnabled(arg0 == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE);
	}

}
