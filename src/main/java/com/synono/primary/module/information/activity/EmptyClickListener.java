/*
 * Click handler whose onClick has no body, so the reply count view it is attached to reacts to
 * nothing.
 */
package com.synono.primary.module.information.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final I03_InfoReplyDeailActivity activity;

	EmptyClickListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
