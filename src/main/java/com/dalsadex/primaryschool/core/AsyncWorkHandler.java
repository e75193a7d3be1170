package com.dalsadex.primaryschool.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * 异步操作：excute 在子线程执行，其返回值作为 msg.obj 交给主线程的 handleMessage
 */
public abstract class AsyncWorkHandler extends Handler implements AsyncWorkIF {

	public AsyncWorkHandler() {
		super(Looper.getMainLooper());
	}

	/**
	 * 开始执行
	 * 
	 * @param param 传给 excute 的参数，可为 null
	 */
	public void doWork(final Map<String, String> param) {
		new Thread() {
			@Override
			public void run() {
				Message msg = obtainMessage();
				msg.obj = excute(param);
				sendMessage(msg);
			}
		}.start();
	}
}
