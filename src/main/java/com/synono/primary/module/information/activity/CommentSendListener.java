package com.synono.primary.module.information.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.util.DialogActivity;

/**
 * The request code 1 must match the one checked when the dialog result returns.
 */
class CommentSendListener implements View.OnClickListener {
	final I02_ImformationContentActivity activity;

	CommentSendListener(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 输入评论，结果在 onActivityResult（requestCode 1）里发送
		activity.startActivityForResult(new Intent(activity.activity, DialogActivity.class), 1);
	}
}
