/*
 * Downloads queued lesson videos one at a time. Each start command first changes the queue kept in
 * MainApplication according to servicetype, then next() starts the first item in state 4 or 3 if
 * nothing is current. The DownloadRequest callbacks record progress on the item, write the outcome
 * through Dao, clear current and call next() again, so the queue is worked through in order.
 */
package com.dalsadex.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.ui.MainApplication;
import com.dalsadex.primaryschool.util.ConectURL;
import com.dalsadex.primaryschool.util.FileEnDecryptManager;
import com.synono.primary.module.course.downService.DownloadRequest;

import net.tsz.afinal.d.a_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 课时视频下载服务：队列在 MainApplication 里，一次下载一个。
 * servicetype：99 新下载（downloadurl），10 恢复未完成的下载，3 继续，7 暂停/重试，8 删除
 * （3、7、8 的对象是 MainApplication 的 stopOrStartDownloadMovieItem）。
 * 下载完成后文件加密，下载表里记为完成。
 */
public class DownloadService extends Service {

	private MainApplication myApp;
	/** 正在下载的一项和它的下载任务 */
	private DownloadMovieItem current;
	private DownloadRequest task;

	@Override
	public void onCreate() {
		super.onCreate();
		// Creating a Dao sets its static database helper, which the static Dao calls below rely
		// on.
		new Dao(this);
		MainApplication.hold(this);
		myApp = MainApplication.getInstance();
		new File(ConectURL.DownloadPath).mkdirs();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		List<DownloadMovieItem> items = myApp.getDownloadItems();
		DownloadMovieItem item = myApp.getStopOrStartDownloadMovieItem();
		// A null intent, as on a restart, maps to -1, so the only thing that runs is next().
		switch (intent == null ? -1 : intent.getIntExtra("servicetype", -1)) {
		case 99:
			item = (DownloadMovieItem) intent.getSerializableExtra("downloadurl");
			item.setFilePath(filePath(item.getDownloadUrl()));
			// The new item starts only if the sender set its state to 4 or 3; otherwise it waits
			// in the queue.
			items.add(item);
			break;
		case 10:
			// Rows with DOWN_CODE "1" for the logged-in user come back paused (2), so none of them
			// starts on its own. The empty-queue check keeps repeat calls from adding them twice.
			if (items.size() == 0 && CacheManager.getInstance().getUserInfo() != null) {
				for (HashMap<String, Object> map : Dao.getDownloadList("1",
						CacheManager.getInstance().getUserInfo().getUserName())) {
					DownloadMovieItem d = new DownloadMovieItem();
					d.setMovieName((String) map.get("video_name"));
					d.setDownloadUrl((String) map.get("video_url"));
					d.setFilePath(filePath(d.getDownloadUrl()));
					d.setDownloadState(2);
					items.add(d);
				}
			}
			break;
		case 3:
			if (current != null && current != item)
				item.setDownloadState(4);
			break;
		case 7:
			// Any item other than the running one, for example a failed one (5), becomes waiting,
			// and next() below may start it at once.
			if (item == current) {
				stop(item);
				item.setDownloadState(2);
			} else {
				item.setDownloadState(4);
			}
			break;
		case 8:
			// remove returns false when the item is not queued, and then nothing is cancelled or
			// deleted.
			if (items.remove(item)) {
				stop(item);
				Dao.deleteDownloadData(item.getDownloadUrl());
				new File(item.getFilePath()).delete();
			}
			break;
		default:
			break;
		}
		next();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (current != null) {
			stop(current);
		}
		super.onDestroy();
	}

	/** 保存路径：下载目录 + 地址中的文件名 */
	private static String filePath(String url) {
		// For an address ending in "/lesson1.mp4" this gives DownloadPath + "lesson1.mp4". With no
		// '/' in the address, the whole string is used.
		return ConectURL.DownloadPath + url.substring(url.lastIndexOf('/') + 1);
	}

	private void stop(DownloadMovieItem item) {
		if (item == current) {
			task.cancel();
			current = null;
		}
	}

	/** 没有正在下载的就开始下一个等待中（或已点继续）的 */
	private void next() {
		if (current != null) {
			return;
		}
		for (DownloadMovieItem item : myApp.getDownloadItems()) {
			if (item.getDownloadState() == 4 || item.getDownloadState() == 3) {
				start(item);
				return;
			}
		}
	}

	private void start(final DownloadMovieItem item) {
		current = item;
		item.setDownloadState(3);
		task = new DownloadRequest().start(item.getDownloadUrl(), item.getFilePath(), new a_2() {
			@Override
			public void a(long total, long progress) {
				item.setProgressCount((int) total);
				item.setCurrentProgress((int) progress);
				// Uses integer division on longs: 50 of 200 gives "25%", 1 of 3 gives "33%", and a
				// zero total gives "0%".
				item.setPercentage((total == 0 ? 0 : progress * 100 / total) + "%");
			}

			@Override
			public void a(Object file) {
				item.setDownloadState(6);
				FileEnDecryptManager.encrypt(item.getFilePath());
				// The length is read after encrypt, so it is the size of the file as it is left on
				// disk.
				Dao.updateDownload(item.getDownloadUrl(), "2", item.getFilePath(), new File(item.getFilePath()).length());
				myApp.getDownloadItems().remove(item);
				current = null;
				next();
			}

			@Override
			public void a(Throwable t, String msg) {
				item.setDownloadState(5);
				Dao.updateDownload(item.getDownloadUrl(), "3", item.getFilePath(), item.getCurrentProgress());
				current = null;
				next();
			}
		});
	}
}
