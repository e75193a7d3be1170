package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 微信 SDK 的替身（stand-in）：没有微信客户端，注册和发出的请求都失败，不授予任何登录。
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Both methods return false for any argument, unlike the WeChat SDK, whose API passes
		// registration and requests on to the WeChat app.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(SendAuth.Req req) {
				return false;
			}
		};
	}
}
