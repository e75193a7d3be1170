/*
 * Shows the downloads in progress as the second offline-cache page. downloadItems is fetched from
 * the DownloadQueue singleton when the activity is constructed and handed to the adapter. onCreate
 * starts DownloadService with servicetype 10 and schedules pollTask after 500 ms, and onDestroy
 * removes it. Selection is stored on each DownloadItem's selected flag. formatFileSize is a static
 * helper that turns a byte count into text.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.downService.DownloadQueue;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.cache.OfflineCacheStore;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 正在下载的课程（离线缓存的第二页）
 */
public class O09_MovieDowningActivity extends BaseActivity {

	Activity context = this;
	OfflineCacheStore offlineCache = new OfflineCacheStore();
	List<DownloadItem> downloadItems = DownloadQueue.getInstance().getList();
	DownloadListAdapter adapter;
	Handler handler = new Handler();
	// 全选按钮
	Button editButton;
	// 是否已全选
	boolean editing = false;
	// 编辑状态：显示选择框
	boolean checkMode = false;
	private Runnable pollTask = new DownloadPollTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the O08 layout, so the same view ids (mainbody, buffer_selectall, buffer_delete,
		// buffer_footer_layout) exist here.
		setContentView(R.layout.o08_activity);
		adapter = new DownloadListAdapter(this);
		((ListView) findViewById(R.id.mainbody)).setAdapter(adapter);
		editButton = (Button) findViewById(R.id.buffer_selectall);
		editButton.setOnClickListener(new DowningEditToggleListener(this));
		findViewById(R.id.buffer_delete).setOnClickListener(new DownloadRefreshListener(this));
		adapter.updateData(downloadItems);

		// 恢复上次没有下载完的课程
		Intent service = new Intent(this, DownloadService.class);
		service.putExtra("servicetype", 10);
		startService(service);
		handler.postDelayed(pollTask, 500);
	}

	@Override
	protected void onDestroy() {
		// Removed before the activity is torn down, so a pending poll does not run against a
		// destroyed screen.
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}

	void showList() {
		showContent();
	}

	void showEmpty(int imageId, String text) {
		showError(imageId, text);
	}

	/** 状态按钮：图标和文字 */
	void setStatusButton(TextView view, int imageId, int textId) {
		view.setText(textId);
		view.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
	}

	/** 全部选中或全部取消 */
	void setCheckMode(boolean checked) {
		for (DownloadItem item : downloadItems) {
			item.setSelected(checked);
		}
	}

	/**
	 * Returns true for an empty queue.
	 */
	boolean isAllSelected() {
		for (DownloadItem item : downloadItems) {
			if (!item.isSelected()) return false;
		}
		return true;
	}

	/** 进入或退出编辑状态 */
	void setEditMode(boolean on) {
		checkMode = on;
		editing = false;
		// Clears every item's selection on both entering and leaving edit mode.
		setCheckMode(false);
		editButton.setText(R.string.button_edit);
		findViewById(R.id.buffer_footer_layout).setVisibility(on ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** 文件大小的文字：B、K、M、G */
	public static String formatFileSize(long size) {
		// DecimalFormat uses the default locale's symbols, so the decimal separator can be a
		// comma.
		DecimalFormat format = new DecimalFormat("0.00");
		// Each branch divides by 1024 once more: 512 gives "512B", 1536 gives "1.50K", 5242880
		// gives "5.00M" and 3221225472 gives "3.00G". Negative sizes fall into this first branch.
		if (size < 1024) return size + "B";
		if (size < 1024 * 1024) return format.format(size / 1024.0) + "K";
		// 1024 * 1024 * 1024 is 1073741824, still within int range, and it is widened to long for
		// the comparison.
		if (size < 1024 * 1024 * 1024) return format.format(size / 1024.0 / 1024) + "M";
		return format.format(size / 1024.0 / 1024 / 1024) + "G";
	}
}
