/*
 * Cache page where the user picks videos of a course to add to the download queue. The course
 * arrives as the serializable "dataCourse" extra, all its groups are expanded, and loader task 1
 * runs with CacheCourseHandler. updateProgress refreshes the queue count, the external-storage
 * usage bar and the list; it runs at creation and after every returned activity result.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.course.model.CourseSubject;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.cache.OfflineCacheStore;
import com.synono.primary.module.own.activity.O09_MovieDowningActivity;
import com.ruking.library.util.http.DataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存课程：选择课程的视频加入下载队列
 */
public class C09_CacheCourse extends BaseActivity {

	Context context = this;
	CourseSubject subject;
	List<CourseGroup> groups;
	String classId;
	String className;
	/**
	 * Its getDownloadItems size is shown as the number of videos being cached.
	 */
	OfflineCacheStore downloadStore = new OfflineCacheStore();
	// 本次点选、要加入下载队列的视频
	List<DownloadItem> downloadQueue = new ArrayList<DownloadItem>();
	TextView downloadCountView;
	CourseExpandableAdapter adapter;
	Handler cacheHandler = new CacheHandler(this);
	DataListener contentView = new CacheCourseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c09_cache);
		showTitleRes(R.string.title_cache_course, R.color.buffer_title_text, R.color.buffer_title_bg);
		showBackIcon(R.drawable.buffer_back);

		// The "dataCourse" extra must be present, because getGroups is called on it right away.
		subject = (CourseSubject) getIntent().getSerializableExtra("dataCourse");
		groups = subject.getGroups();
		classId = subject.getIcon();
		className = subject.getSummary();

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.mainbody);
		// Removes the default expand indicator from the group rows.
		listView.setGroupIndicator(null);
		adapter = new CourseExpandableAdapter(this);
		listView.setAdapter(adapter);
		// Every group is expanded at the start so all videos are visible without tapping.
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		downloadCountView = (TextView) findViewById(R.id.cache_download_count);
		findViewById(R.id.cache_view_buffer).setOnClickListener(new MovieBufferClickListener(this));
		findViewById(R.id.cache_storage_layout).setOnClickListener(new StartCacheClickListener(this));
		// Runs before the load starts, so the count and storage bar are shown at once.
		updateProgress();
		loader.execute(1, contentView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, so returning from any started page refreshes the
		// counts.
		updateProgress();
	}

	void hideLoading() {
		showContent();
	}

	void showStatus(Integer imgId, String text, DataListener listener, boolean retry) {
		showErrorWithRetry(imgId, text, listener, retry);
	}

	/** 刷新正在缓存的数量、存储空间和各视频的状态 */
	void updateProgress() {
		// Replaces every "0" character in the template with the queue size; for example, a size of
		// 3 turns each 0 into 3.
		downloadCountView.setText(getString(R.string.sc_download_message)
				.replace("0", downloadStore.getDownloadItems().size() + ""));
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long total = stat.getTotalBytes();
		long free = stat.getAvailableBytes();
		ProgressBar storageBar = (ProgressBar) findViewById(R.id.cache_storage_progress);
		storageBar.setMax(100);
		// Used space as a percentage, with a zero total guarded: a total of 8000 and 2000 free
		// gives 75.
		storageBar.setProgress(total == 0 ? 0 : (int) ((total - free) * 100 / total));
		((TextView) findViewById(R.id.cache_storage_text)).setText(getString(R.string.cache_storage_format,
				O09_MovieDowningActivity.formatFileSize(total - free), O09_MovieDowningActivity.formatFileSize(free)));
		findViewById(R.id.cache_storage_layout).setClickable(true);
		// Redraws the rows so each video's status matches the store.
		adapter.notifyDataSetChanged();
	}
}
