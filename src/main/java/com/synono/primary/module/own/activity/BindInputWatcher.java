/*
 * Keeps the resend-code button in step with the form on each text change. The button is enabled
 * only when the activity's input field holds a valid email, the watched text has at least six
 * characters, and no countdown is running.
 */
package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.synono.primary.R;
import com.ruking.library.core.util.CommonUtil;

/**
 * 输入变化时校验邮箱格式，并更新验证码按钮状态
 */
class BindInputWatcher implements TextWatcher {

	final O20_ModifyBindActivity activity;

	BindInputWatcher(O20_ModifyBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		CommonUtil validator = new CommonUtil();
		Button codeBtn = (Button) activity.findViewById(R.id.button_resend);
		// The email check reads the activity's input field, while the length check below uses s,
		// the text this watcher observes.
		if (!validator.isEmail(activity.inputField.getText().toString().trim())) {
			codeBtn.setClickable(false);
			codeBtn.setEnabled(false);
		} else {
			// While activity.counting is true the button stays disabled, so a valid email with
			// eight watched characters still leaves it off.
			if (s.length() >= 6 && !activity.counting) {
				codeBtn.setClickable(true);
				codeBtn.setEnabled(true);
			} else {
				codeBtn.setClickable(false);
				codeBtn.setEnabled(false);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
