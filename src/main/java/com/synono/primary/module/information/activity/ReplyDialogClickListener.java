/*
 * Opens DialogActivity for a result with request code 1. The reply-detail screen's
 * onActivityResult reads the entered text back from the "edittext" extra.
 */
package com.synono.primary.module.information.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.util.DialogActivity;

class ReplyDialogClickListener implements View.OnClickListener {
	final I03_InfoReplyDeailActivity activity;

	ReplyDialogClickListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(
				new Intent(activity.activity, DialogActivity.class), 1);
	}
}
