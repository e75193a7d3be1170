package com.sina.weibo.sdk.b;

/**
 * 新浪微博 SDK 的替身（stand-in）：WeiboException。
 */
public class c extends RuntimeException {
	/**
	 * Only the no-argument constructor exists here; WeiboException also takes a message.
	 */
	private static final long serialVersionUID = 1L;
}
