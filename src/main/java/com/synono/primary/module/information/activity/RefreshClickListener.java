/*
 * Reloads the reply screen from page 1 by running loader state 2 with the activity's loadListener,
 * the same path a pull refresh takes.
 */
package com.synono.primary.module.information.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final I03_InfoReplyDeailActivity activity;

	RefreshClickListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		activity.loader.execute(2, activity.loadListener);
	}
}
