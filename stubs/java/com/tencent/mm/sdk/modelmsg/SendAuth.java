package com.tencent.mm.sdk.modelmsg;

/**
 * 微信 SDK 的替身（stand-in）：授权登录的请求。
 */
public class SendAuth {

	/**
	 * Holds only scope and state; WeChat's SendAuth.Req extends BaseReq and checks its own
	 * arguments.
	 */
	public static class Req {
		public String scope;
		public String state;
	}
}
