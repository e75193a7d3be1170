// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 后台任务加载器：execute(任务号, 回调) 在子线程运行回调的 doInBackground，
 * 结果经主线程的消息队列送回。getState() 为最近一次 execute 的任务号。
 */
public class TaskLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int state;
	/** cancelAll 之后，之前启动的任务不再回调 */
	private int generation;

	public void execute(int state, final DataListener listener) {
		this.state = state;
		final int started = generation;
		listener.onStart();
		new Thread("TaskLoader-" + state) {
			@Override
			public void run() {
				final Message msg = listener.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (started != generation) return;
						listener.onFinish();
						deliver(listener, msg);
					}
				});
			}
		}.start();
	}

	private static void deliver(DataListener listener, Message msg) {
		if (msg == null) {
			listener.onSuccess(null);
		} else if (msg.what == 151585169) {
			listener.onDataError(msg);
		} else if (msg.what != 151585171) {
			listener.onSuccess(msg);
		} else if (msg.arg1 == 151585171) {
			// 服务器回了失败状态
			listener.onFailure(msg);
		} else if (msg.arg1 == 0) {
			// 没有拿到回应
			listener.onNetworkError(msg);
		} else {
			listener.onConnectError(msg);
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** 放弃所有未完成任务的回调（页面销毁时） */
	public void cancelAll() {
		generation++;
		handler.removeCallbacksAndMessages(null);
	}
}
