/*
 * Pager listener for the welcome pages that keeps the footer in step: it swaps the next icon and
 * next button while scrolling, and fills the dot of the selected page.
 */
package com.synono.primary.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.synono.primary.R;

/** 欢迎页面页脚回调 */ 
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener{
	
	final P02_WelcomeActivity activity;
	
	WelcomePageChangeListener(P02_WelcomeActivity welcomeActivity){ 
		super();
		activity = welcomeActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Mid-swipe (non-zero offset) shows the icon; at rest on the last page, e.g. position 2
		// with 3 dots, the button replaces the icon.
		if (positionOffset != 0) {
			activity.findViewById(R.id.next_icon).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.next_button).setVisibility(View.INVISIBLE);
		} else if (position == activity.dots.length - 1) {
			activity.findViewById(R.id.next_icon).setVisibility(View.GONE);
			activity.findViewById(R.id.next_button).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.next_icon).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.next_button).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The selected dot is filled and every other dot is set idle, so exactly one dot ends up
		// filled.
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[position]
					.setBackgroundResource(R.drawable.guide_icon_dot_fill);
			if (position != i) {
				activity.dots[i]
						.setBackgroundResource(R.drawable.guide_icon_dot_idle);
			}
		}
	}

}
