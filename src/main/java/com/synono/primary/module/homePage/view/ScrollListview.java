/*
 * ListView for use inside a scrolling parent: it measures at its full content height and swallows
 * move events, leaving scrolling to the parent.
 */
package com.synono.primary.module.homePage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollListview extends ListView {
	public ScrollListview(Context context) {
		super(context);
	}

	public ScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
		// the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return (ev.getAction() == MotionEvent.ACTION_MOVE) ? true
				: super.dispatchTouchEvent(ev);
	}
}
