package com.sina.weibo.sdk.a.a;

import android.content.Context;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

/**
 * 新浪微博 SDK 的替身（stand-in）：SsoHandler。没有微博客户端也没有微博服务器，
 * 授权总是答复“用户取消”，不授予任何登录。
 */
public class a {
	public a(Context context, b authInfo) {
	}

	/** authorize */
	public void a(d listener) {
		// Calls the cancel callback at once, inside authorize; the Weibo SDK's SsoHandler returns
		// first and reports only after the user acts.
		listener.a();
	}
}
