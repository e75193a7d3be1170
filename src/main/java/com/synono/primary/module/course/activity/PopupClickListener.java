/*
 * Opens the chapter popup on click unless one is already showing; a null popupDialog counts as not
 * showing, which covers the first tap.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PopupClickListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	PopupClickListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupDialog == null
				|| !activity.popupDialog.isShowing()) {
			activity.showChapterPopup();
		}
	}
}
