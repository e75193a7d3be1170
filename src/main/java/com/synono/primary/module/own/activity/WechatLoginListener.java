package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.view.dialog.DialogUtil;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.wxapi.WechatAuthHelper;

class WechatLoginListener implements View.OnClickListener {
	/**
	 * 对应的AC
	 */
	final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	WechatLoginListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 微信登录
	 */
	public void onClick(final View v) {
		// 微信客户端
		if (!activity.isWechatInstalled(activity.context)) {
			DialogUtil
					.show(activity.context,
							5378915,
							true,
							activity.getString(R.string.o_wechat_no_install),
							R.string.confirm,
							null);
		} else {
			activity.loginType = 1192993;

			new WechatAuthHelper().sendAuthRequest(activity.context);
		}
	}
}
