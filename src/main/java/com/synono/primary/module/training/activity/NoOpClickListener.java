/*
 * Does nothing on click. Setting it makes the thumbnail clickable, so taps on the image are
 * consumed there instead of reaching the row's listener.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ExerciseListAdapter adapter;

	NoOpClickListener(ExerciseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
