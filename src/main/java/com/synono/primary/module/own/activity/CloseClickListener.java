/*
 * Closes the email password-retrieval screen when the attached view is clicked.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final O22_EmailRetrievePasswordActivity activity;

	CloseClickListener(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
