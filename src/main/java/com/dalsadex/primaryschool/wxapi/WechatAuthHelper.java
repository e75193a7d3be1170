/*
 * Starts WeChat login: builds an API handle for APP_ID, registers the app with the WeChat client,
 * and sends an authorization request for the user-info scope. The response comes back from the
 * WeChat client, not from this method.
 */
package com.dalsadex.primaryschool.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信客户端发出授权请求，授权结果由微信回调本包
 */
public class WechatAuthHelper {

	/** 微信开放平台的应用 ID */
	static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public void sendAuthRequest(Context context) {
		// true asks the SDK to check the app signature.
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// OAuth echoes state back in the response, so the reply can be matched to this request.
		req.state = "primaryschool_login";
		api.sendReq(req);
	}
}
