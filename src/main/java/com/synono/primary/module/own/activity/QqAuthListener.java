package com.synono.primary.module.own.activity;

import org.json.JSONObject;

import com.dalsadex.primaryschool.R;
import com.ruking.library.core.util.ToastUtil;

/**
 * QQ登录授权监听
 * 
 * 
 */
class QqAuthListener implements com.tencent.tauth.b {
	/**
	 * QQ登录事件
	 */
	final QqLoginListener listener;

	/**
	 * @param listener
	 *            QQ登录事件
	 */
	QqAuthListener(final QqLoginListener listener) {
		this.listener = listener;
	}

	public void a(final Object response) {

		if (response == null) {
			ToastUtil
					.show(listener.activity.context, R.string.o_login_cancel);
		} else {
			final JSONObject jsonObject = (JSONObject) response;
			if ((jsonObject != null) && (jsonObject.length() == 0)) {
				ToastUtil
						.show(listener.activity.context,
								R.string.o_login_cancel);
			} else {
				saveLoginInfo((JSONObject) response);

			}
		}

	}

	public void a(final com.tencent.tauth.d uiError) {
		ToastUtil.show(listener.activity.context,
				listener.activity.getString(R.string.o_login_cancel));
	}

	public void a() {

		ToastUtil.show(listener.activity.context,
				listener.activity.getString(R.string.o_login_cancel));
	}

	protected void saveLoginInfo(final JSONObject response) {

		listener.activity.openId = response.optString("openid");
		listener.activity.accessToken = response
				.optString("access_token");
		listener.activity.platform = "qq";

		listener.activity.requestHandler.execute(4,
				listener.activity.loginListener);
	}
}
