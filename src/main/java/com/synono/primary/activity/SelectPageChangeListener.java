/*
 * Pager listener that, on each page selection, looks up photos[position] in the activity's
 * selection. It shows choose_on on the check view when the photo is found (index not -1),
 * otherwise choose_off.
 */
package com.synono.primary.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.synono.primary.R;

/** 表示指定的页面已被选择回调 */
class SelectPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final P05_CoolViewActivity activity;
	private final View checkView;
	
	SelectPageChangeListener(P05_CoolViewActivity coolViewActivity,View check){
		activity = coolViewActivity;
		checkView = check;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.indexOfSelected(activity.photos[position]) != -1) {
			checkView.setBackgroundResource(R.drawable.choose_on);
		} else {
			checkView.setBackgroundResource(R.drawable.choose_off);
		}
	}

}
