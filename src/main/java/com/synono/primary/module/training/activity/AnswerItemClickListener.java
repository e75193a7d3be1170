/*
 * Returns the tapped question's position to the calling screen as the selPosition result and
 * closes the answer card.
 */
package com.synono.primary.module.training.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AnswerItemClickListener implements View.OnClickListener {
	final AnswerCardAdapter adapter;
	private final int position;

	AnswerItemClickListener(AnswerCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only answered positions react: with answeredCount 5, positions 0 to 4 return a result
		// and position 5 does nothing.
		if (this.position < adapter.activity.answeredCount) {
			Intent data = new Intent();
			data.putExtra("selPosition", this.position);
			adapter.activity.setResult(Activity.RESULT_OK, data);
			adapter.activity.finish();
		}
	}
}
