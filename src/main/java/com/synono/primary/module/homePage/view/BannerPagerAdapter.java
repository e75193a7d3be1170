/*
 * Presents the controller's item views as an endless strip. With two or more items the page count
 * is Integer.MAX_VALUE, and each page maps to pageViews[page / realCount % 2][page % realCount],
 * switching copies on every full cycle. For example, with 3 items page 30004 maps to row 1, column
 * 1.
 */
package com.synono.primary.module.homePage.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BannerPagerAdapter extends PagerAdapter {
	final BannerController owner;

	BannerPagerAdapter(BannerController owner) {
		this.owner = owner;
	}

	/**
	 * Equals the number of items, since each row holds one view per item.
	 */
	public int getRealCount() {
		return owner.pageViews[0].length;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pageViews[position
				/ getRealCount() % 2][position % getRealCount()]);
	}

	@Override
	public int getCount() {
		return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			((ViewPager) container).addView(owner.pageViews[position
					/ getRealCount() % 2][position % getRealCount()], 0);
			return owner.pageViews[position / getRealCount() % 2][position
					% getRealCount()];
		} catch (Exception e) {
			((ViewPager) container).removeView(owner.pageViews[position
					/ getRealCount() % 2][position % getRealCount()]);
			// If adding fails, the view is first removed from the container and the add is tried
			// again.
			return instantiateItem(container, position);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
