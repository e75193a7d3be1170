/*
 * Starts the download service, then reloads the download items from the offline cache and passes
 * them to the adapter, which also switches between the list and empty views.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.data.AppStats;

class DownloadRefreshListener implements View.OnClickListener {
	final O09_MovieDowningActivity activity;
	DownloadRefreshListener(O09_MovieDowningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.startDownloadService();
		activity.downloadItems = activity.offlineCache.getDownloadItems();
		activity.adapter.updateData(activity.downloadItems);
		AppStats.getInstance().recordEvent(activity.getApplicationContext(), 6);
	}

}
