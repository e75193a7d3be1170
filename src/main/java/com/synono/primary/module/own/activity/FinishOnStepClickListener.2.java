package com.synono.primary.module.own.activity;

import android.view.View;

class FinishOnStepClickListener implements View.OnClickListener {
	/**
	 * 消息处理
	 */
	final RetrievePasswordHandler handler;

	/**
	 * @param handler
	 *            处理对象
	 */
	FinishOnStepClickListener(final RetrievePasswordHandler handler) {
		this.handler = handler;
	}

	public void onClick(final View v) {
		switch (handler.activity.requestHandler.getRequestCode()) {
		case 3:
		case 4:
			handler.activity.finish();
			break;
		default:
			break;
		}
	}
}
