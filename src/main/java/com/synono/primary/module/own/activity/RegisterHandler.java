/*
 * Drives registration for O04_UserRegisterActivity as its DataListener. The loader's state picks
 * the request: state 2 sends a phone verification code, and any other state registers. A
 * registerType of 1 uses the phone form's fields, and other values use the username form's fields.
 * onStart creates the loading dialog that onFinish dismisses, so onFinish relies on onStart having
 * run first.
 */
package com.synono.primary.module.own.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.util.http.DataListener;

/**
 * 注册的消息处理：1 注册，2 发手机验证码
 */
class RegisterHandler extends DataListener {

	final O04_UserRegisterActivity activity;

	RegisterHandler(final O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog = new LoadingDialog(activity.activity,
				activity.loader.getState() == 1 ? R.string.o_register_ing : R.string.data_push, false);
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.dismiss();
	}

	@Override
	public Message doInBackground() {
		if (activity.loader.getState() == 2) {
			return new UserApi().sendTelephoneCode(activity.activity, activity.phoneEdit.getText().toString().trim());
		}
		// Phone registration sends the phone number and code; the other form sends empty strings
		// for both.
		if (activity.registerType == 1) {
			return new UserApi().register(activity.activity, getAccount(), activity.phonePasswordEdit.getText().toString().trim(),
					activity.phoneEdit.getText().toString().trim(), activity.verifyCodeEdit.getText().toString().trim());
		}
		return new UserApi().register(activity.activity, getAccount(), activity.passwordEdit.getText().toString().trim(), "", "");
	}

	@Override
	public void onSuccess(final Message msg) {
		if (activity.loader.getState() == 2) {
			// 验证码已发送，开始倒计时
			activity.countDownTimer.start();
			ToastUtil.show(activity.activity, (String) msg.obj);
			return;
		}
		// 注册后即已登录，保存账号和密码
		final String password = (activity.registerType == 1 ? activity.phonePasswordEdit : activity.passwordEdit)
				.getText().toString().trim();
		final UserSession session = UserSession.getInstance(activity.activity);
		// The saved account and password come from the same fields the request read, chosen by
		// registerType, so they match what was registered.
		session.saveLastAccount(getAccount());
		session.saveAccount(getAccount(), password);
		session.saveLoginType("ZHANGHAO");
		ToastUtil.show(activity.activity, R.string.o_register_success);
		activity.finish();
	}

	@Override
	public void onFailure(final Message msg) {
		DialogUtil.show(activity.activity, 5378915, true, (String) msg.obj, R.string.confirm, null);
	}

	private String getAccount() {
		// Uses the same registerType rule as doInBackground, so the account saved is the one that
		// was sent.
		return (activity.registerType == 1 ? activity.phoneUserNameEdit : activity.userNameEdit).getText().toString().trim();
	}
}
