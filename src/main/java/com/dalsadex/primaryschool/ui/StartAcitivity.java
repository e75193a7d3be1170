/*
 * Splash screen that prepares storage and startup state and then routes to SlidingActivity.
 * onCreate installs the crash handler, calls DataCleanManager.cleanSharedPreference and reads the
 * saved account and password. onResume starts analytics page tracking and runs init. init creates
 * the app's storage folders and marks whether this is a first run. It then either starts a version
 * check that reports to showHandler or, with no network, opens SlidingActivity directly.
 * showHandler decides whether to sync the user, log in again with the saved credentials, or simply
 * open SlidingActivity.
 */
package com.dalsadex.primaryschool.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.CrashHandler;
import com.dalsadex.primaryschool.util.DataCleanManager;
import com.dalsadex.primaryschool.util.FileUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.VersionUpdate;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 闪屏
 * 
 */
public class StartAcitivity extends Activity {
	private String versonName = "";
	private SharedPreferences spt;
	private ArrayList<HashMap<String, Object>> listitem;
	private String account = "";
	private String password = "";
	private ProgressDialog myDialog;

	private String packUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_act);

		CrashHandler.getInstance().init(StartAcitivity.this);
		DataCleanManager.cleanSharedPreference(StartAcitivity.this);
		spt = getSharedPreferences("abfile", MODE_PRIVATE);
		// Each credential is read from the "abfile" preferences and Base64-decoded twice with flag
		// 0 (Base64.DEFAULT). A missing key falls back to the empty default, which the length
		// check in showHandler treats as no saved login.
		account = new String(Base64.decode(
				new String(Base64.decode(spt.getString("a", ""), 0)), 0));
		password = new String(Base64.decode(
				new String(Base64.decode(spt.getString("b", ""), 0)), 0));
		// 开启页面跟踪
		MobclickAgent.setDebugMode(true);
		MobclickAgent
				.onResume(StartAcitivity.this, "YOUR_UMENG_APPKEY", "233xiaocue");
	}

	/**
	 * Called from onResume, so it runs again each time the splash comes back to the foreground.
	 */
	private void init() {
		if (FileUtil.hasSDCard()) {
			// Sd卡存在
			if (!FileUtil.isFileDirExist2(Environment
					.getExternalStorageDirectory().getPath()
					+ "/233PrimarySchool/images/")) {
				FileUtil.creatDir(Environment.getExternalStorageDirectory()
						.getPath() + "/233PrimarySchool/images/");
			}
			if (!FileUtil.isFileDirExist2(FileUtil.appPath)) {
				FileUtil.creatDir(FileUtil.appPath);
			}
			if (!FileUtil.isFileDirExist2(FileUtil.downPath)) {
				FileUtil.creatDir(FileUtil.downPath);
			}
			if (!FileUtil.isFileDirExist2(FileUtil.cutPicPath)) {
				FileUtil.creatDir(FileUtil.cutPicPath);
			}
			if (!FileUtil.isFileDirExist2(FileUtil.PicPath)) {
				FileUtil.creatDir(FileUtil.PicPath);
			}
		} else {
			// Sd卡不存在
			ToastUtil.toastShort(StartAcitivity.this, "SD卡异常，请检查SD卡是否插入！");
		}

		// A missing databases folder for this package marks the launch as a first run in
		// CacheManager; otherwise the flag is cleared.
		File file = new File("/data/data/com.dalsadex.primaryschool/databases/");
		if (!file.exists()) {
			// 不存在数据库
			CacheManager.getInstance().setFrist(true);
		} else {
			CacheManager.getInstance().setFrist(false);
		}
		// With network, navigation is left to showHandler, which VersionUpdate receives along with
		// 0. Without network, the splash opens SlidingActivity at once and finishes.
		if (PublicUtil.checkNet(StartAcitivity.this)) {
			VersionUpdate vVersionUpdate = new VersionUpdate(StartAcitivity.this,
					showHandler, 0);
			vVersionUpdate.dsf();
		} else {
			ToastUtil.toastShort(StartAcitivity.this, "网络异常");
			Intent i = new Intent(StartAcitivity.this, SlidingActivity.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Handles only what values 1 and 2; other messages are ignored. Case 1 reads status "S" from
	 * the message data: if it equals "10006" the user is synced through a new Dao, otherwise the
	 * cached user is cleared, and then SlidingActivity opens. A missing "S" throws
	 * NullPointerException. Case 2 logs in again with this same handler when both saved
	 * credentials are non-empty, and otherwise opens SlidingActivity.
	 */
	Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Bundle bundle = msg.getData();
				if (bundle.getString("S").equals("10006")) {
					UserAction.syncUserInfo(new Dao(StartAcitivity.this));
				} else {
					CacheManager.getInstance().setUserInfo(null);
				}

				Intent i = new Intent(StartAcitivity.this,
						SlidingActivity.class);
				startActivity(i);
				finish();
				break;
			}
			case 2:
				if (account.length() > 0 && password.length() > 0) {
					PublicUtil.againLogin(account, password, "1", showHandler);
				} else {
					Intent i = new Intent(StartAcitivity.this,
							SlidingActivity.class);
					startActivity(i);
					finish();
				}
				break;
			}
		}
	};

	/**
	 * Page tracking starts here and ends in onPause, so each visible period of the splash is
	 * recorded as one pair.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
