// 替身（stand-in）：afinal 框架的下载入口（FinalHttp.download），原名为混淆名 net.tsz.afinal.a_2。
package net.tsz.afinal;

import net.tsz.afinal.d.c;

/** HTTP 下载：把一个地址下载到文件 */
public class a_2 {

	/**
	 * 开始下载
	 * @param url 地址（经由 JVM 的代理设置）
	 * @param target 保存的文件
	 * @param resume 为真时从已有文件的长度处续传
	 * @param callback 在主线程上回报开始、进度、成功和失败
	 */
	public c a(String url, String target, boolean resume, net.tsz.afinal.d.a_2 callback) {
		// This class keeps no thread pool, headers or cookies; FinalHttp's download uses the ones
		// configured on it.
		c handler = new c(url, target, resume, callback);
		handler.start();
		return handler;
	}
}
