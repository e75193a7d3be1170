/*
 * Toggles the selection of the download item at the captured position and updates that row's check
 * icon in place, without a full redraw.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * 选中
 */
class DownloadCheckListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	private final int position;
	private final DownloadViewHolder holder;
	DownloadCheckListener(DownloadListAdapter adapter, int position, DownloadViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.downloadItems.get(position).setSelected(!adapter.activity.downloadItems.get(position).isSelected());

		holder.checkIcon.setImageResource(adapter.activity.downloadItems.get(position).isSelected() ?
				R.drawable.icon_downloadmanager_checked :
				R.drawable.icon_downloadmanager_unchecked);

		// 获取本次状态更新状态
		if (adapter.activity.downloadItems.get(position).isSelected() == false) {
			adapter.activity.editButton.setText(R.string.button_edit);
			adapter.activity.editing = false;
		} else {
			if (adapter.activity.isAllSelected() == true) {
				adapter.activity.editButton.setText(R.string.button_finished);
				adapter.activity.editing = true;
			}
		}
	}
}
