/*
 * Closes the owning DialogActivity via finish whenever a view using this listener is clicked.
 */
package com.synono.primary.module.training.util;

import android.view.View;

class CloseClickListener  implements View.OnClickListener {
	final DialogActivity activity;

	CloseClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
