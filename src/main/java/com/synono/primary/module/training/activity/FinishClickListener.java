/*
 * Closes the answer card activity on click without touching any result or answer state.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final T04_AnswerCardActivity activity;

	FinishClickListener(T04_AnswerCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
