/*
 * Checks the email address format before step 1 of email password retrieval, which sends a code to
 * that address through the loader in state 1.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

/**
 * 校验邮箱地址的格式
 */
class EmailCheckClickListener implements View.OnClickListener {

	final O22_EmailRetrievePasswordActivity activity;

	EmailCheckClickListener(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil validator = new CommonUtil();
		// An invalid address shows the field's hint as the prompt and starts no request.
		if (!validator.isEmail(activity.emailField.getText().toString().trim())) {
			ToastUtil.show(activity.activity, activity.emailField.getHint().toString());
		} else {
			activity.loader.execute(1, activity.token);
		}
	}
}
