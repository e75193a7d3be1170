/*
 * Click handler that closes the reply-detail screen by finishing its activity; it is attached to
 * the title bar's back view.
 */
package com.synono.primary.module.information.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	final I03_InfoReplyDeailActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
