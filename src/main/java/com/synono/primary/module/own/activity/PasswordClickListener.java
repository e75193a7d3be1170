/*
 * Checks the account field and both password fields in order, and starts a PasswordUploadTask
 * under id 1 only when all checks pass. An empty field shows its own hint as the message, so the
 * hint text doubles as the prompt.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.EditText;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

	/** 密码修改事件处理 */
	class PasswordClickListener implements View.OnClickListener {

		/** 用户账号 */
		private final EditText accountField;
		/** 新密码输入框 */
		private final EditText newPasswordField;
		/** 确认密码输入框 */
		private final EditText confirmPasswordField;
		final O12_UploadPasswordActivity activity;

		PasswordClickListener(O12_UploadPasswordActivity o12_UploadPasswordActivity, EditText accountField,
				EditText newPasswordField, EditText confirmPasswordField) {
			this.activity = o12_UploadPasswordActivity;
			this.accountField = accountField;
			this.newPasswordField = newPasswordField;
			this.confirmPasswordField = confirmPasswordField;
		}

		@Override
		public void onClick(View v) {
			// 如果用户没有输入用户账号
			if (accountField.length() <= 0) {
				ToastUtil.show(activity.context, accountField.getHint().toString());
				return;
			}

			// 如果用户没有输入新密码
			if (newPasswordField.length() <= 0) {
				ToastUtil.show(activity.context, newPasswordField.getHint().toString());
				return;
			}
			// 如果用户输入的新密码长度少于6或大于20
			else if (newPasswordField.length() < 6
					|| newPasswordField.length() > 20) {
				ToastUtil.show(activity.context, R.string.toast_password_check);
				return;
			}
			// 如果用户两次输入的密码不一致
			else if (!newPasswordField.getText().toString().trim()
					.equals(confirmPasswordField.getText().toString().trim())) {
				ToastUtil.show(activity.context, R.string.diff_password);
				return;
			}
			activity.taskHelper.execute(1,new PasswordUploadTask(this, newPasswordField, accountField));
		}
	}
