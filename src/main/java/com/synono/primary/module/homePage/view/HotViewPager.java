/*
 * A ViewPager that, on every touch event it receives, asks its parents not to intercept, so a
 * swipe stays with the pager even inside a scrolling page.
 */
package com.synono.primary.module.homePage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图的 ViewPager：放在可上下滚动的页面里，左右滑动时不让外层抢走触摸事件
 */
public class HotViewPager extends ViewPager {

	public HotViewPager(Context context) {
		super(context);
	}

	public HotViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Repeated on every event, including the first down, because a parent clears this flag at
		// the start of each gesture. Vertical drags that start on the pager are kept by it too.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
