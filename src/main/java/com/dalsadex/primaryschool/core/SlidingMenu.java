/*
 * Builds a three-layer menu layout. The side views are added first at their widths. setCenterView
 * then wraps the content in a SlidingView on top and passes it the side views and widths, so its
 * scrolling uncovers them. Calls must come in this order: setAlignScreenWidth, then the side
 * views, then setCenterView, and that must precede any show or listener call.
 */
package com.dalsadex.primaryschool.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 左右滑动菜单：左侧菜单、右侧菜单在下，中间视图（SlidingView）在上
 */
public class SlidingMenu extends RelativeLayout {

	private SlidingView mSlidingView;
	private View mMenuView;
	private View mDetailView;
	private int leftWidth, rightWidth;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 左侧菜单与右侧菜单的宽度 */
	public void setAlignScreenWidth(int left, int right) {
		leftWidth = left;
		rightWidth = right;
	}

	public void setLeftView(View view) {
		// leftWidth is read at this point, so setAlignScreenWidth must be called first.
		LayoutParams params = new LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
		addView(view, params);
		mMenuView = view;
	}

	public void setRightView(View view) {
		LayoutParams params = new LayoutParams(rightWidth, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, params);
		mDetailView = view;
	}

	public void setCenterView(View view) {
		mSlidingView = new SlidingView(getContext());
		// Added last so that it draws above both side views.
		addView(mSlidingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSlidingView.setView(view);
		mSlidingView.setMenuView(mMenuView);
		mSlidingView.setDetailView(mDetailView);
		mSlidingView.setWidths(leftWidth, rightWidth);
	}

	public void showLeftView() {
		// These delegate to mSlidingView, which is null until setCenterView has run.
		mSlidingView.showLeftView();
	}

	public void showRightView() {
		mSlidingView.showRightView();
	}

	public void showCenterView() {
		mSlidingView.showCenterView();
	}

	public void setOnScrollOpenListener(SlidingView.OnScrollOpenListener l) {
		mSlidingView.setOnScrollOpenListener(l);
	}

	public void setOnScrollCloseListener(SlidingView.OnScrollCloseListener l) {
		mSlidingView.setOnScrollCloseListener(l);
	}
}
