/*
 * Each run pushes the queue's list to the adapter when it is not null and reposts itself on the
 * activity's handler after 500 ms. Polling therefore continues until this callback is removed from
 * that handler.
 */
package com.synono.primary.module.own.activity;

import com.synono.primary.module.course.downService.DownloadQueue;
import com.synono.primary.module.course.model.DownloadItem;

import java.util.List;

class DownloadPollTask implements Runnable {
	final O09_MovieDowningActivity activity;

	DownloadPollTask(O09_MovieDowningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取下载进度
		List<DownloadItem> data = DownloadQueue.getInstance().getList();
		if (data != null) activity.adapter.updateData(data);

		// 延时循环，每半秒循环一次
		activity.handler.postDelayed(this, 500);
	}
}
