/*
 * Serves a fixed list of prebuilt page views to a ViewPager, and uses each View itself as the key
 * for its page.
 */
package com.synono.primary.module.course.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** 课程详情的三页：简介、章节、评论 */
class DetailsPagerAdapter extends PagerAdapter {

	private final List<View> pages;

	DetailsPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instance that was added, so it can be added again when the pager
		// comes back to that page.
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}
}
