/*
 * Keeps a single app-wide object reachable through getInstance. hold() creates it and attaches the
 * real application context as its base. That instance owns the download queue and the item the
 * download screen acts on. Activities registered through addActivity go into a static list so that
 * exit() can finish them together.
 */
package com.dalsadex.primaryschool.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalsadex.download.service.DownloadMovieItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 全局上下文、一组需要一起关闭的 Activity 和下载队列。
 * 程序声明的 Application 是 CrashApplication，所以这里记住第一次拿到的上下文（的 Application）。
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	private static List<Activity> activityList = new LinkedList<Activity>();
	/** 下载队列（下载服务维护，下载管理页显示） */
	private List<DownloadMovieItem> downloadItems = new ArrayList<DownloadMovieItem>();
	/** 下载管理页要暂停、继续或删除的那一项 */
	private DownloadMovieItem stopOrStartDownloadMovieItem;

	public static MainApplication getInstance() {
		return instance;
	}

	/** 记住上下文所属的 Application */
	public static void hold(Context context) {
		Context app = context.getApplicationContext();
		// A different application context gets a fresh instance, and with it an empty download
		// queue.
		if (instance == null || instance.getBaseContext() != app) {
			instance = new MainApplication();
			instance.attachBaseContext(app);
		}
	}

	/** 登记一个 Activity，exit() 时一起关闭 */
	public static void addActivity(Activity activity) {
		hold(activity);
		// Entries that are already finishing are dropped before adding, so the list does not keep
		// stale activities.
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	/** 关闭登记过的全部 Activity */
	public static void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public List<DownloadMovieItem> getDownloadItems() {
		return downloadItems;
	}

	public DownloadMovieItem getStopOrStartDownloadMovieItem() {
		return stopOrStartDownloadMovieItem;
	}

	public void setStopOrStartDownloadMovieItem(DownloadMovieItem item) {
		stopOrStartDownloadMovieItem = item;
	}
}
