package com.synono.primary.module.own.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.synono.primary.R;
import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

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
		if (!validator.isEmail(activity.inputField.getText().toString().trim())) {
			ToastUtil.show(activity.activity, activity.getString(R.string.message_email_format_invalid));
		} else {
			Button codeBtn = (Button) activity.findViewById(R.id.button_resend);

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
