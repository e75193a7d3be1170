package com.tencent.tauth;

/**
 * QQ 互联 SDK 的替身（stand-in）：回调 IUiListener。
 */
public interface b {
	/** 完成 */
	void a(Object response);

	/** 出错 */
	void a(d error);

	/** 取消 */
	void a();
}
