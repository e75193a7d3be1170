/*
 * Gives the download screens a shared base. initView attaches the app-wide MainApplication that
 * holds the download queue, and getServerIntent builds the explicit intent that carries commands
 * to DownloadService.
 */
package com.dalsadex.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsadex.download.service.DownloadService;
import com.dalsadex.primaryschool.ui.MainApplication;

/**
 * 下载页面的基类：持有上下文和保存下载队列的 MainApplication
 */
public class BaseActivity extends Activity {

	/**
	 * Stays null unless setmContext is called, because nothing in this class sets it.
	 */
	private Context mContext;
	private MainApplication myApp;

	/** 在 setContentView 之后调用 */
	protected void initView() {
		// hold must run before getInstance, so until a subclass calls initView, getMyApp returns
		// null.
		MainApplication.hold(this);
		myApp = MainApplication.getInstance();
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public MainApplication getMyApp() {
		return myApp;
	}

	/** 发给下载服务的 Intent */
	public Intent getServerIntent() {
		return new Intent(this, DownloadService.class);
	}
}
