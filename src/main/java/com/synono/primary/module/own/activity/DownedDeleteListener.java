/*
 * Removes every downloaded class whose isEnrolled flag is set from the offline cache. It then
 * reloads the list from the cache and switches between the list and empty views before redrawing.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;

/**
 * 执行删除
 */
class DownedDeleteListener implements View.OnClickListener {
	final O08_MovieDownedActivity activity;
	DownedDeleteListener(O08_MovieDownedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.courseList.size(); i++) {
			// 从已下载的列表和离线缓存列表删除
			if (activity.courseList.get(i).isEnrolled()) activity.offlineCache.removeMyClass(activity.courseList.get(i));
		}

		// Reloading from the cache, rather than filtering in place, makes the displayed list match
		// what the cache now holds.
		activity.courseList = activity.offlineCache.getMyClasses();
		if (activity.courseList.size() > 0) {
			activity.showList();
		} else {
			activity.showEmpty(R.drawable.errorpage_pic_nocourse,
					activity.getString(R.string.empty_download_list));
		}

		activity.adapter.notifyDataSetChanged();
		AppStats.getInstance().recordEvent(activity.getApplicationContext(), 6);
	}
}
