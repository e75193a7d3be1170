/*
 * Closes the course details popup on click; popupDialog must already be set when this fires.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	DismissDialogListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
	}
}
