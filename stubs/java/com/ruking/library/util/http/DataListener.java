// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import android.os.Message;

/**
 * 后台任务的回调。TaskLoader 在主线程调 onStart，在子线程调 doInBackground，
 * 回到主线程后先调 onFinish，再按结果调 onSuccess 或某个失败回调。
 * 未覆盖的失败回调都落到 onFailure。
 */
public abstract class DataListener {

	/** 开始前（主线程） */
	public void onStart() {
	}

	/** 子线程里取数据 */
	public abstract Message doInBackground();

	/** 结束（主线程，先于结果回调） */
	public void onFinish() {
	}

	/** 成功：msg.what 为 151585172（doInBackground 返回 null 时 msg 为 null） */
	public void onSuccess(Message msg) {
	}

	/** 服务器拒绝（msg.obj 为提示，msg.arg2 为状态），以及其它失败 */
	public void onFailure(Message msg) {
	}

	/** 请求没有到达服务器（无网络、超时） */
	public void onNetworkError(Message msg) {
		onFailure(msg);
	}

	/** 服务器回了出错的 HTTP 状态（msg.arg1） */
	public void onConnectError(Message msg) {
		onFailure(msg);
	}

	/** 数据格式不对（msg.what 为 151585169） */
	public void onDataError(Message msg) {
		onFailure(msg);
	}
}
