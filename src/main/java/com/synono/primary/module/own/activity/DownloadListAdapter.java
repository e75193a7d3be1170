/*
 * Shows the items in the download queue, read from the activity's downloadItems list, which
 * DownloadPollTask replaces every half second through updateData. Each bind maps the item's
 * download state to a status button and a matching listener, then fills progress, percent and
 * titles. The row click goes to the check listener or the status listener, depending on check
 * mode.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.DownloadItem;
import com.ruking.library.handler.ImageLoader;

import java.util.List;

// 正在下载的课程列表
class DownloadListAdapter extends BaseAdapter {

	final O09_MovieDowningActivity activity;
	DownloadListAdapter(O09_MovieDowningActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.downloadItems.size();
	}

	// 更新数据
	public void updateData(List<DownloadItem> data) {
		// The reference is replaced, so the activity holds the very list object the caller passed.
		// A null or empty list shows the empty view instead of the list.
		activity.downloadItems = data;

		if (activity.downloadItems != null && activity.downloadItems.size() > 0) {
			// 更新数据不显示无数据
			activity.showList();
		}else {
			activity.showEmpty(R.drawable.errorpage_pic_nocourse,
					activity.getString(R.string.empty_download_list));
		}

		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		return activity.downloadItems.get(arg0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.context.getLayoutInflater().inflate(R.layout.view_downloadmanager_listitem, null);
			viewHolder = new DownloadViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DownloadViewHolder) convertView.getTag();
		}

		DownloadItem item = activity.downloadItems.get(position);
		View.OnClickListener statusListener = null;

		// States 2, 3 and 5, and the group 4, 7 and 12, each get one button and listener. State 6
		// reloads the list from the offline cache and, like any unlisted state, leaves the status
		// listener null, so a tap on the status does nothing.
		switch (item.getDownloadState()) {
			case 2:
				activity.setStatusButton(viewHolder.statusView, R.drawable.icon_downloadmanager_start, R.string.button_download_start);
				statusListener = new DownloadStartListener(this, item);
				break;
			case 3:
				activity.setStatusButton(viewHolder.statusView, R.drawable.icon_downloadmanager_pause, R.string.button_download_pause);
				statusListener = new DownloadPauseListener(this, item);
				break;
			case 4:
			case 7:
			case 12:
				activity.setStatusButton(viewHolder.statusView, R.drawable.icon_downloadmanager_resume, R.string.button_download_resume);
				statusListener = new DownloadResumeListener(this, item);
				break;
			case 5:
				activity.setStatusButton(viewHolder.statusView, R.drawable.icon_downloadmanager_pause, R.string.button_download_cancel);
				statusListener = new DownloadCancelListener(this, item);
				break;
			case 6:
				// 重新从缓存中取得下载列表
				activity.downloadItems = activity.offlineCache.getDownloadItems();
				break;
			default:
				statusListener = null;
				break;
		}

		View view = convertView.findViewById(R.id.downloadmanager_listitem_status);
		view.setOnClickListener(statusListener);

		// ProgressBar takes ints, so both progress values are truncated with intValue.
		int max = item.getProgressCount().intValue();
		int current = item.getCurrentProgress().intValue();

		viewHolder.progressBar.setMax(max);
		// Only state 2 gets the colored bar; every other state is drawn gray.
		if (item.getDownloadState() == 2) {
			viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.download_progress_bar));
		} else {
			viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.download_progress_bar_gray));
		}

		viewHolder.progressBar.setProgress(current);
		viewHolder.progressTextView.setText(O09_MovieDowningActivity.formatFileSize(current) + "/" + O09_MovieDowningActivity.formatFileSize(max));
		viewHolder.teacherView.setText(activity.getResources().getString(R.string.author_format) + item.getTeacherName());

		// The percent is truncated, not rounded: current 999 of max 1000 gives a ratio of 0.999
		// and shows "99%".
		float ratio = (float) current / max;
		viewHolder.percentView.setText((int) (ratio * 100.0F) + "%");

		viewHolder.titleView.setText(item.getMyClassName());
		viewHolder.subtitleView.setText(item.getCourseName());

		ImageLoader.getImageLoader().loadImageCache2SD(item.getJiaoCai(), "/.233primary/233primary/COURSEPIC", viewHolder.coverImage, 8421505, R.drawable.icon_course_default);

		viewHolder.checkIcon.setImageResource(activity.downloadItems.get(position).isSelected() ?
												R.drawable.icon_downloadmanager_checked :
												R.drawable.icon_downloadmanager_unchecked);
		
		// The check listener is attached to the icon in both modes and also becomes the row's
		// click target in check mode.
		DownloadCheckListener checkListener = new DownloadCheckListener(this, position, viewHolder);
		viewHolder.checkIcon.setOnClickListener(checkListener);

		if (activity.checkMode) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(checkListener);
		} else {
			viewHolder.checkIcon.setVisibility(View.GONE);
			convertView.setOnClickListener(statusListener);
		}

		return convertView;
	}

	// 启动下载服务
	public void startDownloadService() {
		// Starts the service with type 8; DownloadRefreshListener calls this before reloading the
		// list.
		Intent service = new Intent(activity.context, DownloadService.class);
		service.putExtra("servicetype", 8);
		activity.context.startService(service);
	}
}
