package com.synono.primary.module.own.activity;

import android.view.View;

import com.ruking.library.core.util.ToastUtil;

/**
 * 登录提交监听
 * 
 * 
 */
class LoginSubmitListener implements View.OnClickListener {
	/**
	 * 对应的AC
	 */
	private final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	LoginSubmitListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 提交事件
	 */
	public void onClick(final View v) {
		// 效验数据
		if (activity.etAccount.length() <= 0) {
			// 账号为空
			ToastUtil.show(activity.context, activity.etAccount.getHint()
					.toString());
		} else if (activity.etPassword.length() <= 0) {
			// 密码为空
			ToastUtil
					.show(activity.context,
							activity.etPassword.getHint()
									.toString());
		} else {
			activity.loginType = 0;
			activity.requestHandler.execute(1, activity.loginListener);
		}
	}
}
