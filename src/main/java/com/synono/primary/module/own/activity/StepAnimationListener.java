/*
 * Hides a step view once its animation ends; the start and repeat callbacks do nothing.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 切换步骤的动画结束后隐藏上一步
 */
class StepAnimationListener implements Animation.AnimationListener {

	final RetrievePasswordHandler handler;
	private final View step;

	StepAnimationListener(final RetrievePasswordHandler handler, final View step) {
		this.handler = handler;
		this.step = step;
	}

	public void onAnimationStart(final Animation animation) {
	}

	public void onAnimationRepeat(final Animation animation) {
	}

	public void onAnimationEnd(final Animation animation) {
		// GONE also drops the view from layout, so the outgoing step no longer takes up space.
		step.setVisibility(View.GONE);
	}
}
