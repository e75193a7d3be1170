package com.synono.primary.module.course.downService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.synono.primary.data.UserSession;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.cache.OfflineCacheStore;
import com.synono.primary.module.own.model.DownloadRecord;
import com.ruking.library.util.network.NetworkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadService
		extends Service {

	static OfflineCacheStore downloadStore = new OfflineCacheStore();
	List pendingItems = new ArrayList();
	Map activeTasks = new HashMap();
	Handler handler = new Handler();

	private Runnable refreshTask;

	public DownloadService() {
		refreshTask = new QueueRefresher(this);
	}

	public static void addToQueue(
			Context context,
			List list) {
		List list1 = DownloadQueue.getInstance().getList();
		List list2 = downloadStore.getDownloadItems();
		List list3 = downloadStore.getPlayRecords();
		if (list2 != null && list2.size() != 0) {
			Iterator iterator1 = list.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				DownloadItem item = (DownloadItem) iterator1.next();
				if (!downloadStore.isDownloadItemAbsent(list2, item))
					continue;
				list1.add(item);
				downloadStore.mergePlayRecord(list3,
						new DownloadRecord(item.getCourseId(), item
								.getMyClassId(), 0L, item
								.getExpireDate(), item
								.getDownloadUrl(), item
								.getDownloadState()
								.intValue()), false);
			} while (true);
		} else {
			list1.addAll(list);
			DownloadItem item;
			for (Iterator iterator = list.iterator(); iterator
					.hasNext(); downloadStore.mergePlayRecord(list3,
					new DownloadRecord(item.getCourseId(), item
							.getMyClassId(), 0L, item
							.getExpireDate(), item
							.getDownloadUrl(), item
							.getDownloadState()
							.intValue()), false))
				item = (DownloadItem) iterator.next();
		}
		downloadStore.savePlayRecords(list3);
		downloadStore.saveDownloadItems(list1);
		DownloadQueue.getInstance().setList(list1);
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("servicetype", 999);
		context.startService(intent);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(
			Intent intent,
			int i) {
		super.onStart(intent, i);
		if (intent != null) {
			int j = intent.getIntExtra("servicetype", -1);
			List list = null;
			File file = new File(UserSession
					.getInstance(this).getDownloadPath());
			if (!file.exists())
				file.mkdirs();
			switch (j) {
			case 3:
				DownloadItem toPause =
						DownloadQueue.getInstance().getCurrent();
				if (toPause != null)
					pauseTask(toPause, false);
				break;

			default:
				break;

			case 999:
				pendingItems = DownloadQueue
						.getInstance().getList();
				startPending(null);
				handler.postDelayed(refreshTask, 500L);
				break;

			case 8:
				list = new ArrayList();
				list
						.addAll(DownloadQueue
								.getInstance()
								.getList());
				List list1 = downloadStore
						.getPlayRecords();
				Iterator iterator = list
						.iterator();
				DownloadItem selected;
				for (; iterator.hasNext();)
					if (
					(selected =
					(DownloadItem)
					iterator.next())
							.isSelected()) {
						deleteTask(selected,
								false);
						downloadStore
								.mergePlayRecord(list1,
										new DownloadRecord(
												selected
														.getCourseId(),
												selected
														.getMyClassId(),
												0L,
												selected
														.getExpireDate(),
												selected
														.getDownloadUrl(),
												0), true);
					}

				downloadStore
						.savePlayRecords(list1);
				downloadStore
						.saveDownloadItems(pendingItems);
				break;

			case 11:
				pauseAll();
				break;

			case 14:
				resumeAll();
				break;

			case 7:
				DownloadItem toResume =
						DownloadQueue.getInstance().getCurrent();
				if (toResume != null)
					resumeTask(toResume);
				break;

			case 10:
				if (pendingItems == null
						|| pendingItems.size() <= 0) {
					pendingItems =
							downloadStore
									.getDownloadItems();
					if (pendingItems != null
							&& pendingItems.size() != 0) {
						int k = 0;
						while (k < pendingItems
								.size()) {
							if (((DownloadItem) pendingItems
									.get(k))
									.getDownloadState()
									.intValue() != 6
									&& ((DownloadItem) pendingItems
											.get(k))
											.getDownloadState()
											.intValue() == 5)
								((DownloadItem) pendingItems
										.get(k))
										.setDownloadState(Integer
												.valueOf(4));
							k++;
						}
					}
					DownloadQueue
							.getInstance()
							.setList(
									pendingItems);
					startPending(null);
				}
				break;

			case 9:
				clearAll();
				break;

			case 99:
				DownloadItem newItem = (DownloadItem) intent
						.getSerializableExtra("downloadurl");
				pendingItems.add(newItem);
				startPending(newItem);
				handler.postDelayed(refreshTask, 500L);
				break;
			}
		}
	}

	private void pauseAll() {
		List list = downloadStore
				.getPlayRecords();
		DownloadItem item;
		DownloadItem active;
		for (Iterator iterator = pendingItems
				.iterator(); iterator
				.hasNext(); downloadStore
				.mergePlayRecord(
						list,
						new DownloadRecord(
								item.getCourseId(),
								item.getMyClassId(),
								0L,
								item.getExpireDate(),
								item.getDownloadUrl(),
								item.getDownloadState()
										.intValue()),
						false)) {
			item = (DownloadItem) iterator
					.next();
			if ((active =
					(DownloadItem) activeTasks
							.get(item
									.getUniqueKey())) != null) {
				active.setDownloadState(Integer
						.valueOf(3));
				if (active.getTask() != null)
					active.getTask().cancel();
				activeTasks.remove(item
						.getUniqueKey());
			}
			item.setDownloadState(Integer
					.valueOf(3));
		}

		downloadStore
				.saveDownloadItems(pendingItems);
		downloadStore.savePlayRecords(list);
	}

	private void resumeAll() {
		List list = downloadStore
				.getPlayRecords();
		for (int i = 0; i < pendingItems.size(); i++) {
			((DownloadItem) pendingItems
					.get(i)).setDownloadState(Integer
					.valueOf(4));
			downloadStore
					.mergePlayRecord(
							list,
							new DownloadRecord(
									((DownloadItem) pendingItems
											.get(i))
											.getCourseId(),
									((DownloadItem) pendingItems
											.get(i))
											.getMyClassId(),
									0L,
									((DownloadItem) pendingItems
											.get(i))
											.getExpireDate(),
									((DownloadItem) pendingItems
											.get(i))
											.getDownloadUrl(),
									((DownloadItem) pendingItems
											.get(i))
											.getDownloadState()
											.intValue()),
							false);
		}

		startPending(null);
		downloadStore
				.saveDownloadItems(pendingItems);
		downloadStore.savePlayRecords(list);
	}

	private void clearAll() {
		for (int i = 0; i < pendingItems
				.size(); i++) {
			downloadStore
					.removeDownloadItem((DownloadItem) pendingItems
							.get(i));
			if (((DownloadItem) pendingItems
					.get(i)).getTask() != null)
				((DownloadItem) pendingItems
						.get(i)).getTask()
						.cancel();
			if (((DownloadItem) pendingItems
					.get(i)).getOrderId() != null
					&& !((DownloadItem) pendingItems
							.get(i))
							.getOrderId().equals(
									"null")
					&& !TextUtils
							.isEmpty(((DownloadItem) pendingItems
									.get(i))
									.getOrderId()))
				new File(
						((DownloadItem) pendingItems
								.get(i))
								.getOrderId())
						.delete();
		}

		pendingItems.clear();
		activeTasks.clear();
		DownloadQueue.getInstance()
				.getList().clear();
	}

	private void deleteTask(
			DownloadItem testItem,
			boolean flag) {
		pauseTask(testItem, true);
		String s = testItem.getOrderId();
		// Without a stored file path, fall back to the default file name in the download folder
		if (testItem.getOrderId() == null
				|| testItem.getOrderId()
						.equals("null")
				|| TextUtils
						.isEmpty(testItem
								.getOrderId()))
			s =
					new StringBuilder(
							String.valueOf(UserSession
									.getInstance(
											this)
									.getDownloadPath()))
							.append("/")
							.append(testItem
									.getUniqueKey())
							.append(".mp4")
							.toString();
		File file = new File(s);
		if (file != null
				&& file.delete()) {
			if (testItem.getTask() != null)
				testItem.getTask().cancel();
			pendingItems.remove(testItem);
			activeTasks.remove(testItem
					.getUniqueKey());
		} else {
			pendingItems.remove(testItem);
		}
	}

	private void resumeTask(
			DownloadItem testItem) {
		List list = downloadStore
				.getPlayRecords();
		for (int i = 0; i < pendingItems.size(); i++) {
			if (!testItem
					.getUniqueKey()
					.equals((
							(DownloadItem) pendingItems
									.get(i))
							.getUniqueKey()))
				continue;
			((DownloadItem) pendingItems
					.get(i)).setDownloadState(Integer
					.valueOf(4));
			downloadStore
					.mergePlayRecord(
							list,
							new DownloadRecord(
									testItem
											.getCourseId(),
									testItem
											.getMyClassId(),
									0L,
									testItem
											.getExpireDate(),
									testItem
											.getDownloadUrl(),
									testItem
											.getDownloadState()
											.intValue()),
							false);
			startPending((DownloadItem) pendingItems
					.get(i));
		}

		downloadStore
				.saveDownloadItems(pendingItems);
		downloadStore.savePlayRecords(list);
	}

	private void pauseTask(
			DownloadItem testItem,
			boolean flag) {
		DownloadItem active = (DownloadItem) activeTasks
				.get(testItem
						.getUniqueKey());
		if (active != null) {
			active.setDownloadState(Integer
					.valueOf(3));
			if (active.getTask() != null)
				active.getTask().cancel();
			activeTasks
					.remove(testItem
							.getUniqueKey());
			if (!flag) {
				downloadStore
						.saveDownloadItem(testItem);
				startPending(null);
			}
		}
	}

	private boolean isWifiConnected(
			Context context) {
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo networkinfo = connectivitymanager
				.getActiveNetworkInfo();
		if (networkinfo != null
				&& networkinfo.getType() == 1)
			return true;
		return false;
	}

	final void startPending(
			DownloadItem testItem) {
		int i = pendingItems.size();
		for (int j = 0; j < i; j++) {
			if (((DownloadItem) pendingItems
					.get(j))
					.getDownloadState()
					.intValue() != 4
					&& ((DownloadItem) pendingItems
							.get(j))
							.getDownloadState()
							.intValue() != 12)
				continue;
			// true when the current network does not allow downloading
			boolean flag = false;
			if ((new NetworkHelper())
					.isNetworkAvailable(getApplicationContext())
					&& !isWifiConnected(getApplicationContext())
					&& !UserSession
							.getInstance(
									getApplicationContext())
							.isWifiOnly())
				flag = true;
			if (flag) {
				DownloadItem item = (DownloadItem) pendingItems
						.get(j);
				DownloadItem active = (DownloadItem) activeTasks
						.get(item
								.getUniqueKey());
				if (active != null) {
					active.setDownloadState(Integer
							.valueOf(3));
					if (active.getTask() != null)
						active.getTask().cancel();
					activeTasks
							.remove(item
									.getUniqueKey());
				}
				item.setDownloadState(Integer
						.valueOf(3));
			} else if (activeTasks.size() < 2) {
				DownloadItem next = (DownloadItem) pendingItems
						.get(j);
				if (next.getOrderId() == null
						|| next.getOrderId()
								.equals("null")
						|| TextUtils
								.isEmpty(next
										.getOrderId())) {
					String s = UserSession
							.getInstance(this)
							.getDownloadPath();
					if (s.length() >= 1)
						if (s.substring(
								s.length() - 1)
								.equals("/"))
							s =
									(new StringBuilder(
											String.valueOf(s)))
											.append(
													"demo")
											.toString();
						else
							s =
									(new StringBuilder(
											String.valueOf(s)))
											.append(
													"/")
											.append(
													"demo")
											.toString();
					// Probe the download folder; if no directory can be created there, reset it to the default folder
					File file1 = new File(s);
					if (file1.mkdir())
						file1.delete();
					else {
						String s1 =
								(new StringBuilder(
										String.valueOf(Environment
												.getExternalStorageDirectory()
												.getPath())))
										.append(
												"/.233primary/233primary/MP4")
										.toString();
						if (!Environment
								.getExternalStorageState()
								.equals("mounted"))
							s1 =
									(new StringBuilder(
											String.valueOf(Environment
													.getExternalStorageDirectory()
													.getPath())))
											.append(
													"/.233primary/233primary/MP4")
											.toString();
						UserSession
								.getInstance(this)
								.setDownloadPath(s1);
					}
					next.setOrderId((new File(
							UserSession
									.getInstance(
											this)
									.getDownloadPath(),
							(new StringBuilder(
									String.valueOf(next
											.getUniqueKey())))
									.append(
											".mp4")
									.toString()))
							.getAbsolutePath());
				}
				next.setDownloadState(Integer
						.valueOf(2));
				activeTasks.put(next
						.getUniqueKey(), next);
				next.setTask((new DownloadRequest())
						.start(next
								.getDownloadUrl(),
								next
										.getOrderId(),
								new DownloadCallback(
										this,
										next,
										flag)));
			} else
			if (testItem != null)
				testItem
						.setDownloadState(Integer
								.valueOf(12));
		}

		downloadStore
				.saveDownloadItems(pendingItems);
	}

}
