/*
 * Closes the screen behind a dialog. It holds either an EmailRetrieveHandler or a
 * RetrievePasswordHandler, the constructor used sets the other to null, and a click finishes that
 * handler's activity.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final EmailRetrieveHandler handler;
	/**
	 * 消息处理
	 */
	final RetrievePasswordHandler retrieveHandler;

	FinishClickListener(EmailRetrieveHandler handler) {
		this.handler = handler;
		this.retrieveHandler = null;
	}

	/**
	 * @param handler
	 *            处理对象
	 */
	FinishClickListener(final RetrievePasswordHandler handler) {
		this.handler = null;
		this.retrieveHandler = handler;
	}

	@Override
	public void onClick(View v) {
		// The email handler is checked first; when it is null, the retrieve handler must be set.
		if (handler != null) {
			handler.activity.finish();
		} else {
			retrieveHandler.activity.finish();
		}
	}

}
