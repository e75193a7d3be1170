/*
 * Closes the hosting dialog activity when the tapped view is clicked, without setting any result.
 */
package com.synono.primary.module.course.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final DialogActivity activity;

	CancelClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
