package com.synono.primary.module.own.activity;

import android.os.Bundle;

import com.dalsadex.primaryschool.R;
import com.ruking.library.core.util.ToastUtil;
import com.sina.weibo.sdk.a.a_2;

class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
	/**
	 * 微博登录监听
	 */
	final WeiboLoginListener listener;

	/**
	 * @param listener
	 *            微博登录事件
	 */
	WeiboAuthListener(final WeiboLoginListener listener) {
		this.listener = listener;
	}

	public void a(final com.sina.weibo.sdk.b.c e) {
		ToastUtil
				.show(listener.activity.context, e
						.getMessage());
	}

	public void a(final Bundle values) {
		final a_2 accessToken = a_2.a(values);

		listener.activity.openId = accessToken.b();
		listener.activity.accessToken = accessToken.c();
		listener.activity.platform = "sinawb";

		listener.activity.requestHandler.execute(4, listener.activity.loginListener);
	}

	public void a() {
		ToastUtil.show(listener.activity.context, R.string.o_login_cancel);
	}
}
