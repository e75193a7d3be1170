/*
 * Cancels one download by setting the item's state to 4, making it the queue's current item, and
 * starting DownloadService with service type 7. The state and current item are both set before
 * startService is called.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.downService.DownloadQueue;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.DownloadItem;

class DownloadCancelListener implements View.OnClickListener{
	final DownloadListAdapter adapter;
	private final DownloadItem item;
	DownloadCancelListener(DownloadListAdapter adapter, DownloadItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent service = new Intent(adapter.activity.context, DownloadService.class);
		service.putExtra("servicetype", 7);
		item.setDownloadState(4);
		DownloadQueue.getInstance().setCurrent(item);
		adapter.activity.context.startService(service);
	}
}
