/*
 * Finishes the dialog activity on tap and leaves the result unset, the same as a background tap.
 */
package com.synono.primary.module.course.util;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final DialogActivity activity;

	FinishClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
