/*
 * Wraps the single private preferences file named by FILE with typed getters and setters for login
 * and setting values. Every instance, including the AppPreferences and AccountStore subclasses,
 * opens that file through the application context. Each setter commits synchronously, so the value
 * is on disk when the call returns. Some values are created when first read: isFirstLaunch clears
 * its flag, and getCode generates and stores a device code.
 */
package com.synono.primary.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.synono.primary.module.own.model.UserInfo;

import java.util.UUID;

/**
 * 保存在本地的登录信息和设置：账号、密码、登录方式、第三方登录的字段、年级、首次启动标志
 */
public class UserSession {

	/** 保存的文件名 */
	static final String FILE = "233primary";

	/**
	 * Kept for getUserName, which reads the user through AppStats.
	 */
	protected final Context context;
	final SharedPreferences preferences;

	protected UserSession(Context context) {
		this.context = context;
		preferences = prefs(context);
	}

	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}

	static SharedPreferences prefs(Context context) {
		// Going through the application context opens the same file whichever Activity or Service
		// is passed in.
		return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** 是否首次启动（只在第一次询问时为真） */
	public boolean isFirstLaunch() {
		// Defaults to true when the flag has never been written, then writes false, so only the
		// first call on a fresh install returns true.
		boolean first = preferences.getBoolean("firstlaunch", true);
		if (first) {
			preferences.edit().putBoolean("firstlaunch", false).commit();
		}
		return first;
	}

	// 当前账号
	public String getAccount() {
		return preferences.getString("account", "");
	}

	// 上次登录的账号，登录页面显示用
	public String getLastAccount() {
		return preferences.getString("lastaccount", "");
	}

	public void saveLastAccount(String account) {
		preferences.edit().putString("lastaccount", account).commit();
	}

	/** QQ 登录的 SDK 实例 */
	public com.tencent.tauth.c getTencent(Context context) {
		return com.tencent.tauth.c.a("YOUR_QQ_APP_ID", context);
	}

	// 某账号保存的密码
	public String getPassword(String account) {
		// Passwords are stored per account under "password_" + account, which lets
		// AppStats.clearUserData remove them by prefix.
		return preferences.getString("password_" + account, "");
	}

	/** 保存当前账号和它的密码 */
	public void saveAccount(String account, String password) {
		// One commit writes both the account and its password.
		preferences.edit().putString("account", account).putString("password_" + account, password).commit();
	}

	/** 登录方式："ZHANGHAO" 为账号登录，其他为第三方平台，空为未登录过 */
	public String getLoginType() {
		return preferences.getString("logintype", "");
	}

	public void saveLoginType(String loginType) {
		preferences.edit().putString("logintype", loginType).commit();
	}

	public String getOauthId() {
		return preferences.getString("oauthid", "");
	}

	public String getOauthToken() {
		return preferences.getString("oauthtoken", "");
	}

	public String getOauthExtra() {
		return preferences.getString("oauthextra", "");
	}

	/** 保存第三方登录的字段 */
	public void saveOauth(String oauthId, String oauthToken, String oauthExtra) {
		preferences.edit().putString("oauthid", oauthId).putString("oauthtoken", oauthToken)
				.putString("oauthextra", oauthExtra).commit();
	}

	public String getGradeId() {
		return preferences.getString("gradeid", "");
	}

	public void setGradeId(String gradeId) {
		preferences.edit().putString("gradeid", gradeId).commit();
	}

	public String getGradeName() {
		return preferences.getString("gradename", "");
	}

	public void setGradeName(String gradeName) {
		preferences.edit().putString("gradename", gradeName).commit();
	}

	/** 当前用户的昵称，未登录为空 */
	public String getUserName() {
		UserInfo user = AppStats.getInstance().getUser(context);
		// Returns an empty string both when no one is logged in and when the user has no nickname.
		return user == null || user.getNickName() == null ? "" : user.getNickName();
	}

	/** 本机的设备码，第一次取时生成 */
	public String getCode() {
		String code = preferences.getString("code", "");
		if (code.equals("")) {
			// A random UUID with its dashes removed, leaving 32 hex characters; storing it makes
			// later calls return the same value.
			code = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("code", code).commit();
		}
		return code;
	}

	/** 视频下载目录 */
	public String getDownloadPath() {
		// Falls back to a VIDEO folder under external storage until a path has been set.
		return preferences.getString("downloadpath",
				Environment.getExternalStorageDirectory().getPath() + "/.233primary/233primary/VIDEO");
	}

	public void setDownloadPath(String path) {
		preferences.edit().putString("downloadpath", path).commit();
	}

	/** 只在 WiFi 下缓存视频 */
	public boolean isWifiOnly() {
		return preferences.getBoolean("wifionly", false);
	}

	public boolean isPushEnabled() {
		return preferences.getBoolean("push", true);
	}

	public void setPushEnabled(boolean enabled) {
		preferences.edit().putBoolean("push", enabled).commit();
	}

	public boolean getSwitchState() {
		return preferences.getBoolean("switchstate", false);
	}

	public void setSwitchState(boolean state) {
		preferences.edit().putBoolean("switchstate", state).commit();
	}
}
