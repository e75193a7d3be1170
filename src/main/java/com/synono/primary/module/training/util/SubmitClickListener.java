/*
 * Checks the dialog's answer input and, when it is not blank, returns the trimmed text to the
 * caller as an OK result under "edittext", then closes the dialog.
 */
package com.synono.primary.module.training.util;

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
		// Blank or whitespace-only input shows a toast and keeps the dialog open.
		if (activity.answerInput.getText().toString().trim().equals("")) {
			ToastUtil.show(activity.activity, "请作答！");
		} else {
			Intent mIntent = new Intent();
			mIntent.putExtra("edittext", activity.answerInput.getText().toString().trim());
			// 调用此方法返回数据
			activity.setResult(Activity.RESULT_OK, mIntent);
			activity.finish();
		}
	}
}
