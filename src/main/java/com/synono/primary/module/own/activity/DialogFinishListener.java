/*
 * Closes the feedback screen when clicked, reaching the activity through the upload task and its
 * submit listener.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

	class DialogFinishListener implements View.OnClickListener{
		final FeedbackUploadTask owner;

		DialogFinishListener(FeedbackUploadTask feedbackUploadTask) {
			owner = feedbackUploadTask;
		}

		@Override
		public void onClick(View v) {
			owner.outer.activity.finish();
		}
	}
