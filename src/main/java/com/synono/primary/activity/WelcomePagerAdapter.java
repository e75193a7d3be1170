/*
 * Pager adapter over a list of prebuilt page views. Each page's view is itself the key object, so
 * instantiateItem adds and returns the view, isViewFromObject compares by identity, and
 * destroyItem removes the view at that position.
 */
package com.synono.primary.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 欢迎页面适配器 */
class WelcomePagerAdapter extends PagerAdapter{
	
	final P02_WelcomeActivity activity;
	/**
	 * Replaced by the constructor's list, whose size is the page count.
	 */
	private List<View> views = new ArrayList<View>();
	public WelcomePagerAdapter(P02_WelcomeActivity welcomeActivity,List<View> pages){
		activity = welcomeActivity;
		views = pages;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

}
