/*
 * Turns sensor-driven rotation back on for the course details activity whenever a message reaches
 * this handler, then dispatches the message as usual.
 */
package com.synono.primary.module.course.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class OrientationHandler extends Handler {
	
	private final C03_CourseDetailsActivity activity;
	
	OrientationHandler(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// This runs in dispatchMessage rather than handleMessage, so posted Runnables trigger the
		// orientation change too.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		super.dispatchMessage(msg);
	}
}
