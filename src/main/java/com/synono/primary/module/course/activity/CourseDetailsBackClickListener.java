/*
 * Turns a click on its view into the course details activity's onBackPressed call, so the view
 * acts like the system back key.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CourseDetailsBackClickListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;
	
	CourseDetailsBackClickListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 activity.onBackPressed(); 
	}
}
