/*
 * Gesture listener that treats a mostly horizontal left-to-right fling as a back action. Only
 * onFling reacts; the other callbacks return false or do nothing. When the gesture qualifies, it
 * fires the supplied click listener with the button. If no listener was given, it calls
 * onBackPressed instead.
 */
package com.synono.primary.activity;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

/** 监听滑动操作 */
class BackFlingListener implements GestureDetector.OnGestureListener {

	final Activity activity;
	private final View.OnClickListener clickListener;
	private final ImageButton button;

	BackFlingListener(Activity baseActivityGroup,
			View.OnClickListener clickListener, ImageButton button) {
		activity = baseActivityGroup;
		this.clickListener = clickListener;
		this.button = button;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
        boolean result = false;     
        // 纵向偏移须小于此值才触发手势
        final int FLING_MIN_DISTANCE = 100; 
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth(); 
		// Vertical drift must stay under 100 px and rightward travel must exceed three fifths of
		// the screen width; e.g. on a 1080 px display, 1080*3/5 = 648, so the swipe must cover
		// more than 648 px.
		if (Math.abs(e2.getY() - e1.getY()) < FLING_MIN_DISTANCE
				&& (e2.getX() - e1.getX()) > width*3/5) {
			result = true;
			if (clickListener != null) {
				clickListener.onClick(button);
			} else {
				activity.onBackPressed();
			}
		}
		return result;  
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

}
