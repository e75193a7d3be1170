/*
 * Checks the phone number or email typed on the bind screen before asking the server for a
 * verification code. It reads the activity's shared fields: the input field, bind type, loader and
 * token. When the input passes the check for the current bind type, it starts the loader in state
 * 1 for a phone code or state 2 for an email code, and BindResultHandler then branches on that
 * state.
 */
package com.synono.primary.module.own.activity;

import android.text.TextUtils;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.own.type.BindType;
import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

/**
 * 发送验证码
 */
class BindCodeClickListener implements View.OnClickListener {

	final O20_ModifyBindActivity activity;

	BindCodeClickListener(O20_ModifyBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty field shows the field's own hint text as the prompt and sends no request.
		if (activity.inputField.getText() == null || TextUtils.isEmpty(activity.inputField.getText())) {
			ToastUtil.show(activity.activity, activity.inputField.getHint().toString());
			return;
		}
		if (activity.bindType == BindType.BINDTEL.value || activity.bindType == BindType.MODIFYTEL.value) {
			CommonUtil validator = new CommonUtil();
			if (!validator.isMobile(activity.inputField.getText().toString().trim())) {
				ToastUtil.show(activity.activity, activity.getString(R.string.message_telephone_format_invalid));
				return;
			}
			activity.loader.execute(1, activity.token);
		} else if (activity.bindType == BindType.BINDEMAIL.value || activity.bindType == BindType.MODIFYEMAIL.value) {
			CommonUtil validator = new CommonUtil();
			if (!validator.isEmail(activity.inputField.getText().toString().trim())) {
				ToastUtil.show(activity.activity, activity.getString(R.string.message_email_format_invalid));
				return;
			}
			activity.loader.execute(2, activity.token);
		}
	}
}
