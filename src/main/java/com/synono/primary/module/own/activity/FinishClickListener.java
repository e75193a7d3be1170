package com.synono.primary.module.own.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final EmailRetrieveHandler handler;

	FinishClickListener(EmailRetrieveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.finish();
	}

}
