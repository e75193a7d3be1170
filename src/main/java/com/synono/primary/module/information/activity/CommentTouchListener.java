package com.synono.primary.module.information.activity;

import android.view.MotionEvent;
import android.view.View;

import com.synono.primary.R;

/**
 * The listener never consumes the touch, so later listeners on the view still run.
 */
class CommentTouchListener implements View.OnTouchListener {
	final I02_ImformationContentActivity activity;

	CommentTouchListener(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点到评论入口时收起面板，点击照常处理
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.findViewById(R.id.panel).setVisibility(View.GONE);
		}
		return false;
	}
}
