/*
 * Closes the registration screen by finishing it, returning to whichever screen launched it.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final O04_UserRegisterActivity activity;

	BackClickListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
