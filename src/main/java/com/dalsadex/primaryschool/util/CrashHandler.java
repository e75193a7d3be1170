/*
 * Installs itself as the process-wide handler for uncaught exceptions. It logs the stack trace,
 * writes it to a log file when external storage is present, and then passes the crash on to
 * whatever handler was installed before it.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;
import android.util.Log;

import com.dalsadex.primaryschool.ui.MainApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理：把异常写进 SD 卡上的错误日志，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		MainApplication.hold(context);
		// This check keeps a second init from saving this handler as its own previous one, which
		// would make it call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		Log.e("CrashHandler", sw.toString());
		if (FileUtil.hasSDCard()) {
			FileUtil.createLogFile();
			FileUtil.writeLogFile("CrashHandler", thread.getName(), sw.toString());
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
