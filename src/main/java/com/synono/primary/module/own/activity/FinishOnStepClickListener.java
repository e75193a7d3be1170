package com.synono.primary.module.own.activity;

import android.view.View;

class FinishOnStepClickListener implements View.OnClickListener {

	final EmailRetrieveHandler handler;

	FinishOnStepClickListener(EmailRetrieveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		switch (handler.activity.loader.getState()) {
		case 3:
		case 4:
			handler.activity.finish();
			break;
		default:
			break;
		}
	}

}
