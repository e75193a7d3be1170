package com.tencent.tauth;

import android.content.Context;

/**
 * QQ 互联 SDK 的替身（stand-in）：Tencent。没有 QQ 客户端也没有 QQ 服务器，
 * 登录总是答复“用户取消”，不授予任何登录。
 */
public class c {

	/** createInstance */
	public static c a(String appId, Context context) {
		return new c();
	}

	/** login */
	public void a(Context context, String scope, b listener) {
		// Calls the cancel callback at once, inside login; the QQ SDK's Tencent.login returns
		// first and reports only after the user acts.
		listener.a();
	}
}
