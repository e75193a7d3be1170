/*
 * Click listener given to the general video error dialog by CourseItemClickListener, keeping that
 * listener as its owner.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OtherErrorDialogListener implements OnClickListener {
	final CourseItemClickListener owner;

	OtherErrorDialogListener(CourseItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}

}
