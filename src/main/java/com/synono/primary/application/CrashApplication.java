/*
 * Application subclass that exposes itself through a static instance set in onCreate. It lazily
 * creates one SharedCookieStore that every caller of getCookieStore shares.
 */
package com.synono.primary.application;

import android.app.Application;

import com.ruking.library.util.http.SharedCookieStore;

/**
 * 程序的 Application：保存与服务器会话的 cookie
 */
public class CrashApplication extends Application {

	private static CrashApplication instance;

	private SharedCookieStore cookieStore;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static CrashApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/** 与服务器会话的 cookie，各次请求共用 */
	public synchronized SharedCookieStore getCookieStore() {
		// Being synchronized means concurrent first calls still create only one store.
		if (cookieStore == null) {
			cookieStore = new SharedCookieStore();
		}
		return cookieStore;
	}
}
