package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * 新浪微博 SDK 的替身（stand-in）：访问令牌 Oauth2AccessToken，从授权结果里读出 uid 与 access_token。
 */
public class a_2 {
	private final String uid;
	private final String token;

	private a_2(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	/** parseAccessToken */
	public static a_2 a(Bundle values) {
		// Reads only uid and access_token; the Weibo SDK's Oauth2AccessToken also keeps expires_in
		// and refresh_token.
		return new a_2(values.getString("uid", ""), values.getString("access_token", ""));
	}

	/** getUid */
	public String b() {
		return uid;
	}

	/** getToken */
	public String c() {
		return token;
	}
}
