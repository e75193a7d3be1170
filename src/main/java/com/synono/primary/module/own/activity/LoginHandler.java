package com.synono.primary.module.own.activity;

import android.os.Message;

import com.synono.primary.application.CrashApplication;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.dalsadex.primaryschool.R;
import com.ruking.library.util.http.DataListener;

class LoginHandler extends DataListener {
	/**
	 * 对应AC对象
	 */
	private final O02_UserLoginActivity loginActivity;

	LoginHandler(final O02_UserLoginActivity loginActivity) {
		super();
		this.loginActivity = loginActivity;
	}

	@Override
	public void onStart() {
		loginActivity.loadingDialog = new LoadingDialog(loginActivity.context,
				R.string.HttpDialogString, false);
	}

	@Override
	public void onFinish() {

		loginActivity.loadingDialog.dismiss();

	}

	@Override
	public Message doInBackground() {
		Message obtainMessage = null;

		if (loginActivity.requestHandler.getState() == 1) { // 账号登录

			CrashApplication.getInstance().getCookieStore().clear();
			obtainMessage = new UserApi().login(loginActivity.context,
					loginActivity.etAccount.getText().toString().trim(),
					loginActivity.etPassword.getText().toString().trim());

		} else if (loginActivity.requestHandler.getState() == 3) { // 手机登录

			CrashApplication.getInstance().getCookieStore().clear();
			// 登录
			obtainMessage = new UserApi().phoneLogin(loginActivity.context,
					loginActivity.userHelper.getLastAccount(), true);

		} else if (loginActivity.requestHandler.getState() == 4) { // 第三方登录

			CrashApplication.getInstance().getCookieStore().clear();
			obtainMessage = new UserApi().thirdPartyLogin(loginActivity.context,
					loginActivity.openId, loginActivity.accessToken, loginActivity.platform, null, "",
					"");
		}
		return obtainMessage;
	}

	@Override
	public void onSuccess(final Message msg) {

		if (loginActivity.requestHandler.getState() == 1) { // 账号登录
			// 保存账号和密码
			final UserSession session = UserSession.getInstance(loginActivity.context);
			session.saveLastAccount(loginActivity.etAccount.getText().toString().trim());
			session.saveAccount(loginActivity.etAccount.getText().toString().trim(),
					loginActivity.etPassword.getText().toString().trim());

			session.saveLoginType("ZHANGHAO");

		} else if (loginActivity.requestHandler.getState() == 3) { // 手机登录
		} else if (loginActivity.requestHandler.getState() == 4) { // 第三方登录

		}
		loginActivity.finish();
	}

	@Override
	public void onFailure(final Message msg) {

		DialogUtil.show(loginActivity.context,
				5378915,
				true,
				(String) msg.obj,
				R.string.confirm,
				null);
		loginActivity.loginType = 0;
	}

}
