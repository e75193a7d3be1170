package com.synono.primary.module.own.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	/**
	 * 消息处理
	 */
	final RetrievePasswordHandler handler;

	/**
	 * @param handler
	 *            处理对象
	 */
	FinishClickListener(final RetrievePasswordHandler handler) {
		this.handler = handler;
	}

	public void onClick(final View v) {
		handler.activity.finish();
	}
}
