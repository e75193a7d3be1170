package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * 新浪微博 SDK 的替身（stand-in）：授权信息 AuthInfo（应用 key、回调地址、权限）。
 * 真正的 SDK 无法取得；替身不授予任何登录。
 */
public class b {
	public b(Context context, String appKey, String redirectUrl, String scope) {
	}
}
