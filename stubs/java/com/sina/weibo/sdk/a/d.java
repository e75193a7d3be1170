package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * 新浪微博 SDK 的替身（stand-in）：授权回调 WeiboAuthListener。
 */
public interface d {
	/** 授权成功 */
	void a(Bundle values);

	/** 授权出错 */
	void a(com.sina.weibo.sdk.b.c e);

	/** 用户取消 */
	void a();
}
