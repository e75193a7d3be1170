/*
 * Handles the dialog's submit tap. Blank input shows a toast and keeps the dialog open. Otherwise
 * the trimmed text goes back to the caller under the "edittext" extra with RESULT_OK.
 */
package com.synono.primary.module.course.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ruking.library.core.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {

	final DialogActivity activity;
	
	SubmitClickListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Trimming first means input of only spaces, such as "   ", counts as empty and is
		// rejected.
		if (activity.commentInput.getText().toString().trim().equals("")) {
			ToastUtil.show(activity.activity, "请输入评论的内容");
		} else {
			Intent intent = new Intent();
			intent.putExtra("edittext", activity.commentInput.getText().toString().trim());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
