/*
 * Requests a verification code only when the trimmed phone field passes isMobile; otherwise it
 * toasts the field's hint. The request runs as loader state 2 on the shared registerListener.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

class VerifyCodeClickListener implements OnClickListener {

	final O04_UserRegisterActivity activity;

	VerifyCodeClickListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil utils = new CommonUtil();

		if (!utils.isMobile(activity.phoneEdit.getText().toString().trim())) {

			ToastUtil.show(activity.activity, activity.phoneEdit.getHint().toString());
			return;
		}

		activity.loader.execute(2, activity.registerListener);
	}

}
