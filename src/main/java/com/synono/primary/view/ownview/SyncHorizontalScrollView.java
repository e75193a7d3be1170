/*
 * Horizontal scroll view that toggles its arrows on each scroll once configure has supplied the
 * content view and the optional arrows. The left arrow shows when scrolled away from the start.
 * The right arrow shows while the content still extends past the right edge. Before configure is
 * called, scrolling changes nothing.
 */
package com.synono.primary.view.ownview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的标签栏：滚动时按两边是否还有内容显示或隐藏左右箭头（箭头可为空）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View content;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void configure(View content, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.content = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.activity = activity;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Once content is set, activity must be non-null as well. Updates stop while the activity
		// is finishing.
		if (content == null || activity.isFinishing()) {
			return;
		}
		showArrow(leftArrow, l > 0);
		// For example, with scroll 100, view width 300 and content 500, 400 < 500, so the right
		// arrow stays visible; at scroll 200 it hides.
		showArrow(rightArrow, l + getWidth() < content.getWidth());
	}

	private static void showArrow(ImageView arrow, boolean show) {
		if (arrow != null) {
			arrow.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
