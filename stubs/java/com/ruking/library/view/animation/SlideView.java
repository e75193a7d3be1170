// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.view.animation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 左滑露出“删除”按钮的列表项。状态：0 收起，1 开始滑动，2 展开。
 */
public class SlideView extends ViewGroup {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private final TextView deleteButton;
	private final int deleteWidth;
	private final int touchSlop;
	private View content;
	private OnSlideListener listener;
	private float downX;
	private float lastX;
	private boolean dragging;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		deleteWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		deleteButton = new TextView(context);
		deleteButton.setText("删除");
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setTextColor(Color.WHITE);
		deleteButton.setBackgroundColor(Color.RED);
		addView(deleteButton);
	}

	public void setContentView(View view) {
		if (content != null) removeView(content);
		content = view;
		addView(view, 0);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	public void setDeleteOnClickListener(View.OnClickListener listener) {
		deleteButton.setOnClickListener(listener);
	}

	/** 收起 */
	public void shrink() {
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			notifySlide(OnSlideListener.SLIDE_STATUS_OFF);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = content.getMeasuredHeight();
		}
		deleteButton.measure(MeasureSpec.makeMeasureSpec(deleteWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		if (content != null) content.layout(0, 0, width, b - t);
		deleteButton.layout(width, 0, width + deleteWidth, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			notifySlide(OnSlideListener.SLIDE_STATUS_START_SCROLL);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(deleteWidth, x)), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			boolean open = getScrollX() > deleteWidth / 2;
			scrollTo(open ? deleteWidth : 0, 0);
			notifySlide(open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void notifySlide(int status) {
		if (listener != null) listener.onSlide(this, status);
	}
}
