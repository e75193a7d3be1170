/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position to the pager and returns that view as the page key, and destroyItem removes it.
 * isViewFromObject therefore compares by identity, because the key and the view are the same
 * object.
 */
package com.synono.primary.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** 查看图片页面的适配器 */
class CoolViewPagerAdapter extends PagerAdapter {

	/**
	 * The caller's list is stored as given.
	 */
	private final List<View> views;

	CoolViewPagerAdapter(List<View> pages) {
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
