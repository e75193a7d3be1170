/*
 * Scrolls its content sideways to uncover the menu views that lie beneath it. A negative scrollX
 * uncovers the left menu and a positive one the right, clamped to leftWidth and rightWidth.
 * Touches that move past the slop are intercepted and drag the content. On release, or through the
 * show methods, a Scroller animates to a rest position, and computeScroll steps the animation
 * frame by frame.
 */
package com.dalsadex.primaryschool.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 中间的视图：可左右滑动，露出其下的左侧菜单或右侧菜单
 */
public class SlidingView extends ViewGroup {

	/** 滑开（露出左侧或右侧菜单）时回调 */
	public interface OnScrollOpenListener {
		public void onScrollOpen(SlidingView slidingView);
	}

	/** 滑回中间时回调 */
	public interface OnScrollCloseListener {
		public void onScrollClose(SlidingView slidingView);
	}

	private Scroller mScroller;
	private View mMenuView;
	private View mDetailView;
	private int leftWidth, rightWidth;
	private int mTouchSlop;
	private float mLastX, mDownX;
	private boolean mDragging;
	private OnScrollOpenListener openListener;
	private OnScrollCloseListener closeListener;

	public SlidingView(Context context) {
		this(context, null);
	}

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setView(View v) {
		removeAllViews();
		addView(v);
	}

	public void setMenuView(View v) {
		mMenuView = v;
	}

	public void setDetailView(View v) {
		mDetailView = v;
	}

	public void setWidths(int left, int right) {
		leftWidth = left;
		rightWidth = right;
	}

	public void setOnScrollOpenListener(OnScrollOpenListener l) {
		openListener = l;
	}

	public void setOnScrollCloseListener(OnScrollCloseListener l) {
		closeListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets this view's own specs, so the content fills the view.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// Children sit at full size at the origin; movement comes from scrolling, not from
			// layout.
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Another frame is requested until the Scroller reports that it is done.
			postInvalidate();
		}
	}

	/** 露出左侧菜单；已露出时回到中间 */
	public void showLeftView() {
		// Any nonzero offset, left or right, makes this call close the menu instead of opening it.
		if (getScrollX() == 0) {
			showMenu(mMenuView, mDetailView);
			smoothScrollTo(-leftWidth);
		} else {
			smoothScrollTo(0);
		}
	}

	/** 露出右侧菜单；已露出时回到中间 */
	public void showRightView() {
		if (getScrollX() == 0) {
			showMenu(mDetailView, mMenuView);
			smoothScrollTo(rightWidth);
		} else {
			smoothScrollTo(0);
		}
	}

	public void showCenterView() {
		smoothScrollTo(0);
	}

	private void showMenu(View show, View hide) {
		// Only the side being uncovered stays visible, so the other menu cannot show through the
		// gap.
		if (show != null)
			show.setVisibility(View.VISIBLE);
		if (hide != null)
			hide.setVisibility(View.INVISIBLE);
	}

	private void smoothScrollTo(int x) {
		// Runs a 300 ms animation from the current offset to x.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
		invalidate();
		// Listeners fire when the animation starts, not when it ends. The close listener fires
		// even if the offset is already 0.
		if (x == 0) {
			if (closeListener != null)
				closeListener.onScrollClose(this);
		} else if (openListener != null) {
			openListener.onScrollOpen(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true from here on takes the gesture away from the child view.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger 30 px to the right lowers the offset by 30, which uncovers more of
			// the left menu.
			int x = getScrollX() + (int) (mLastX - ev.getX());
			x = Math.max(-leftWidth, Math.min(rightWidth, x));
			if (x < 0)
				showMenu(mMenuView, mDetailView);
			else if (x > 0)
				showMenu(mDetailView, mMenuView);
			scrollTo(x, 0);
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With leftWidth 200 the threshold is -100: released at -120 the view opens to -200,
			// and at -80 it returns to 0.
			mDragging = false;
			// 滑过一半则打开，否则回到中间
			if (getScrollX() < -leftWidth / 2) {
				smoothScrollTo(-leftWidth);
			} else if (getScrollX() > rightWidth / 2) {
				smoothScrollTo(rightWidth);
			} else {
				smoothScrollTo(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
