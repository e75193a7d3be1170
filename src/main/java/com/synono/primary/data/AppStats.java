/*
 * Process-wide singleton holding the logged-in user, event counters, the newest server version and
 * state shared by the exercise pages. The user and the counters live in the UserSession
 * preferences file, read through UserSession.prefs. Version data is kept only in memory, so
 * isNewestVersion and showUpdate depend on setNewestVersion having been called first.
 */
package com.synono.primary.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.synono.primary.R;
import com.synono.primary.application.CrashApplication;
import com.synono.primary.module.own.model.UserInfo;
import com.synono.primary.util.FileUtils;
import com.synono.primary.view.dialog.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序运行时共用的数据：当前登录的用户、统计事件、服务器上的最新版本，以及练习页面之间传递的状态
 */
public class AppStats {

	private static AppStats instance;

	/** 题库图片的缓存目录（SD卡下） */
	public String dataDir = "/.233primary/233primary/TIKU";
	/** 做题记录有变化，错题列表需要刷新 */
	public boolean dataChanged = false;
	/** 正在做题的页面 */
	public Activity activity;

	/** 服务器上的最新版本 */
	private int versionCode;
	private String versionName = "";
	private String updateUrl = "";
	private String updateNote = "";

	/**
	 * Creates the single instance lazily; synchronized so concurrent first calls still create only
	 * one.
	 */
	public static synchronized AppStats getInstance() {
		if (instance == null) {
			instance = new AppStats();
		}
		return instance;
	}

	/** 当前登录的用户，未登录为 null */
	public UserInfo getUser(Context context) {
		// The user is stored as a JSON string, and a missing or empty value means no one is logged
		// in.
		String json = UserSession.prefs(context).getString("user", "");
		if (json.equals("")) {
			return null;
		}
		try {
			return UserInfo.parse(new JSONObject(json));
		} catch (JSONException e) {
			// Unreadable JSON is treated the same as having no user.
			return null;
		}
	}

	/** 保存当前用户；null 为注销：不再自动登录，并清掉与服务器的会话 */
	public void setUser(Context context, UserInfo user) {
		if (user == null) {
			// Also removes the login type and clears the cookie store, so the previous session's
			// cookies are not sent again.
			UserSession.prefs(context).edit().remove("user").remove("logintype").commit();
			CrashApplication.getInstance().getCookieStore().clear();
		} else {
			UserSession.prefs(context).edit().putString("user", user.toJson().toString()).commit();
		}
	}

	public boolean isNotLoggedIn(Context context) {
		return getUser(context) == null;
	}

	/** 清除用户信息：注销，并删除保存的账号、密码和第三方登录的字段 */
	public void clearUserData(Context context) {
		setUser(context, null);
		SharedPreferences preferences = UserSession.prefs(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Every saved password uses a "password_" + account key, so scanning by prefix finds them
		// all; removals go to the editor and are committed together below.
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith("password_")) {
				editor.remove(key);
			}
		}
		editor.remove("account").remove("oauthid").remove("oauthtoken").remove("oauthextra").commit();
	}

	/** 统计事件：记录每种事件发生的次数 */
	public void recordEvent(Context context, int eventId) {
		SharedPreferences preferences = UserSession.prefs(context);
		// Counter key is "event_" + id; for example, recording eventId 3 twice leaves event_3 at
		// 2.
		preferences.edit().putInt("event_" + eventId, preferences.getInt("event_" + eventId, 0) + 1).commit();
	}

	/** 记录服务器上的最新版本 */
	public void setNewestVersion(int code, String name, String url, String note) {
		versionCode = code;
		versionName = name;
		updateUrl = url;
		updateNote = note;
	}

	/** 当前安装的是否为最新版本 */
	public boolean isNewestVersion(Context context) {
		try {
			// Until setNewestVersion runs, versionCode is 0 and this returns true. With a server
			// code of 12 and an installed code of 11 it returns false, and equal codes count as
			// newest.
			return versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be read, the app is treated as current and no update is
			// offered.
			return true;
		}
	}

	/** 提示更新到最新版本 */
	public void showUpdate(Context context) {
		// The message is the formatted version name with the update notes on the next line; the
		// confirm button opens updateUrl through UpdateClickListener.
		DialogUtil.showConfirm(context, 5378914, true,
				context.getString(R.string.update_found, versionName) + "\n" + updateNote,
				android.R.string.cancel, R.string.update_now, null, new UpdateClickListener(context, updateUrl));
	}

	/** 删除题库图片的缓存 */
	public void clearCache() {
		// The path is the external storage root followed by dataDir.
		FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + dataDir);
	}

	/** 放开做题页面 */
	public void release() {
		// Drops the reference to the exercise Activity so that it is no longer held here.
		activity = null;
	}
}
