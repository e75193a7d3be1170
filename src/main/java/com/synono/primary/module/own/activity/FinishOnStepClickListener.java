/*
 * Handles the button of a failure dialog and closes the screen only when the failed request was in
 * state 3 or 4. The constructor used sets exactly one of the two handlers.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

class FinishOnStepClickListener implements View.OnClickListener {

	final EmailRetrieveHandler handler;
	/**
	 * 消息处理
	 */
	final RetrievePasswordHandler retrieveHandler;

	FinishOnStepClickListener(EmailRetrieveHandler handler) {
		this.handler = handler;
		this.retrieveHandler = null;
	}

	/**
	 * @param handler
	 *            处理对象
	 */
	FinishOnStepClickListener(final RetrievePasswordHandler handler) {
		this.handler = null;
		this.retrieveHandler = handler;
	}

	@Override
	public void onClick(View v) {
		// The phone-retrieval handler reads its state from requestHandler instead of loader; all
		// other states leave the screen open.
		if (retrieveHandler != null) {
			onClick(retrieveHandler);
			return;
		}
		switch (handler.activity.loader.getState()) {
		case 3:
		case 4:
			handler.activity.finish();
			break;
		default:
			break;
		}
	}

	private static void onClick(final RetrievePasswordHandler handler) {
		switch (handler.activity.requestHandler.getState()) {
		case 3:
		case 4:
			handler.activity.finish();
			break;
		default:
			break;
		}
	}

}
