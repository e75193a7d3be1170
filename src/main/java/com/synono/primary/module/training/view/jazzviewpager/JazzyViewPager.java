/*
 * A ViewPager that records each page's object by position through bindPage, finds the matching
 * child view with the adapter's isViewFromObject, and scales the two pages around a scroll in
 * Accordion mode.
 */
package com.synono.primary.module.training.view.jazzviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页效果的 ViewPager：适配器登记每页的对象，翻页时按效果变换相邻两页
 */
public class JazzyViewPager extends ViewPager {
	private TransitionEffect effect;
	/**
	 * Entries are overwritten per position and never removed.
	 */
	private HashMap<Integer, Object> pages = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	// 登记某一页的对象
	public void bindPage(Object page, int position) {
		pages.put(position, page);
	}

	// 取某一页的视图
	public View viewAt(int position) {
		Object page = pages.get(position);
		if (page == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, page)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.Accordion) {
			// 手风琴：左页向右边缘收起，右页从左边缘展开
			View left = viewAt(position);
			View right = viewAt(position + 1);
			if (left != null) {
				left.setPivotX(left.getMeasuredWidth());
				left.setScaleX(1 - offset);
			}
			if (right != null) {
				right.setPivotX(0);
				// At offset 0.25 the left page is scaled to 0.75 and the right page to 0.25; at
				// offset 0 the right page is kept at full width instead of collapsing.
				right.setScaleX(offset == 0 ? 1 : offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
