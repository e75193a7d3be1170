/*
 * Static helpers with no shared state: a connectivity check, a modal loading dialog, a toast shown
 * through the application instance, a phone-number pattern, byte-count text, free external
 * storage, and a date comparison.
 */
package com.dalsadex.primaryschool.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.dalsadex.primaryschool.ui.MainApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用方法
 */
public class UniversalMethod {

	/** 网络是否可用 */
	public static boolean checkNet(Context context) {
		MainApplication.hold(context);
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which is treated as offline.
		return info != null && info.isConnected();
	}

	/** 显示并返回加载框 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		MainApplication.hold(context);
		// The dialog is indeterminate and cannot be cancelled, so the caller must dismiss the
		// returned dialog itself.
		return ProgressDialog.show(context, null, msg, true, false);
	}

	/** 短提示 */
	public static void toastShow(String msg) {
		// Using the application instance as context lets this work without an activity.
		Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	/** 手机号码格式 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: a 1, then a digit from 3 to 9, then nine more. A null argument throws.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** 字节数换成 B/KB/MB/GB */
	public static String dataSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Examples: 500 gives "500B", 1536 gives "1.50KB", and 5242880 gives "5.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024f) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1024f / 1024f) + "MB";
		}
		return df.format(size / 1024f / 1024f / 1024f) + "GB";
	}

	/** SD 卡可用空间（MB） */
	public static Long getAvailableMemory(Context context) {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Integer division rounds down, so 1.9 MB free reports 1.
		return sf.getAvailableBytes() / 1024 / 1024;
	}

	/** 日期（yyyy-MM-dd）是否还未到 */
	public static boolean twoDateDistance(String date) {
		try {
			// The date is parsed as midnight in the default time zone, so today's date already
			// returns false. Unparsable text also returns false.
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			return d.getTime() > System.currentTimeMillis();
		} catch (Exception e) {
			return false;
		}
	}
}
