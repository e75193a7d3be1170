/*
 * Validates the registration form for the current registerType, then starts the register request
 * as loader state 1 through the activity's registerListener. Type 0 needs a user name, a password
 * and the confirmation. Type 1 needs a phone user name, a password, a verification code and a
 * phone number. The first empty field stops submission, and its hint is toasted as the prompt.
 */
package com.synono.primary.module.own.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.ruking.library.core.util.ToastUtil;

class RegisterSubmitClickListener implements OnClickListener {

	final O04_UserRegisterActivity activity;

	RegisterSubmitClickListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Any registerType other than 0 or 1 submits nothing.
		if (activity.registerType == 0) {

			if (TextUtils.isEmpty(activity.userNameEdit.getText())) {

				ToastUtil.show(activity.activity, activity.userNameEdit.getHint().toString());
				return;
			}

			if (TextUtils.isEmpty(activity.passwordEdit.getText())) {

				ToastUtil.show(activity.activity, activity.passwordEdit.getHint().toString());
				return;
			}

			// Only emptiness is tested here; the two passwords are not compared.
			if (TextUtils.isEmpty(activity.confirmPasswordEdit.getText())) {

				ToastUtil.show(activity.activity, activity.confirmPasswordEdit.getHint().toString());
				return;
			}

			// State 1 is submission; VerifyCodeClickListener runs state 2 on this same listener to
			// request a code.
			activity.loader.execute(1, activity.registerListener);
		} else if (activity.registerType == 1) {

			if (TextUtils.isEmpty(activity.phoneUserNameEdit.getText())) {

				ToastUtil.show(activity.activity, activity.phoneUserNameEdit.getHint().toString());
				return;
			}

			if (TextUtils.isEmpty(activity.phonePasswordEdit.getText())) {

				ToastUtil.show(activity.activity, activity.phonePasswordEdit.getHint().toString());
				return;
			}

			if (TextUtils.isEmpty(activity.verifyCodeEdit.getText())) {

				ToastUtil.show(activity.activity, activity.verifyCodeEdit.getHint().toString());
				return;
			}

			if (TextUtils.isEmpty(activity.phoneEdit.getText())) {

				ToastUtil.show(activity.activity, activity.phoneEdit.getHint().toString());
				return;
			}

			activity.loader.execute(1, activity.registerListener);
		}

	}

}
