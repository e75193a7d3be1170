// 替身（stand-in）：afinal 框架的下载回调（AjaxCallBack），原名为混淆名 net.tsz.afinal.d.a_2。
package net.tsz.afinal.d;

/** 下载回调，都在主线程上调用 */
public abstract class a_2 {

	/** 开始 */
	public void a() {
	}

	/** 进度：总长度和已下载的长度 */
	public void a(long total, long current) {
	}

	/** 成功：下载好的文件 */
	public void a(Object file) {
	}

	/** 失败 */
	public void a(Throwable t, String message) {
	}
}
