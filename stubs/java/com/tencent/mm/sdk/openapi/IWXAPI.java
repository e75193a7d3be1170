package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 微信 SDK 的替身（stand-in）：与微信客户端通信的接口。
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * Accepts only SendAuth.Req, whereas WeChat's IWXAPI.sendReq takes any BaseReq.
	 */
	boolean sendReq(SendAuth.Req req);
}
