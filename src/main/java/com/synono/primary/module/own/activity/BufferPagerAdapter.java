/*
 * Serves a ViewPager straight from the activity's pages list: instantiateItem adds the page at a
 * position to the pager and returns that same View as its key, and destroyItem removes it again by
 * position.
 */
package com.synono.primary.module.own.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BufferPagerAdapter extends PagerAdapter {

	final O07_MovieBUfferActivity activity;
	BufferPagerAdapter(O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because each key is the page View itself.
		return (arg0 == arg1);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages
				.get(position));
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pages.get(arg1));
		return activity.pages.get(arg1);
	}
}
