/*
 * Checks a remote endpoint for a newer build of the app and, if one exists, offers to download and
 * install it. dsf starts UpdateAsyncTask, which fetches JSON in the background and, on the main
 * thread, compares its "appcode" with the installed versionCode. A newer code opens a dialog whose
 * update button starts a download thread. That thread writes the APK to external storage and posts
 * progress to mHandler, which moves the bar and launches the installer at the end. Otherwise the
 * caller's vHandler is told the outcome, and code decides which message it gets.
 */
package com.dalsadex.primaryschool.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class VersionUpdate {
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	/**
	 * Shared by the dismiss button and the download thread, which cancels it once the stream ends.
	 */
	AlertDialog vAlertDialog;
	Context mContext;
    private Handler vHandler;
    private ProgressBar mProgress;
	
	/**
	 * Set only in onPostExecute; stays null if unescaping the "url" field throws.
	 */
	String downloadApkUrl = null;
	/**
	 * The APK is saved under external storage with the app_name string as its file name, and
	 * installApk rebuilds the same path, so both must agree.
	 */
	String downloadApkName = null;
	/**
	 * Written by the download thread and read on the Handler's thread in mHandler.
	 */
	private int progress;
	private boolean interceptFlag = false;
	/**
	 * With 0, the caller gets message 2 when no update is shown, on dismiss, or on a parse
	 * failure; with any other value it gets 1, and only when the app is already current.
	 */
	int code=0;
	
	public VersionUpdate(Context c, Handler handler, int code){ 
		this.code=code;
		this.vHandler=handler;
		this.mContext = c;
		this.downloadApkName = c.getString(R.string.app_name);
	}

	public void dsf() {
		// AsyncTask.execute must be called from the main thread.
		new UpdateAsyncTask().execute();
	}

	private void showDownloadDialog(String versionNumber, String description) {
		vAlertDialog = new AlertDialog.Builder(mContext).create();
		// show() comes before getWindow().setContentView so the dialog's window exists when its
		// content is replaced by the custom layout.
		vAlertDialog.show();
		Window window = vAlertDialog.getWindow();
		vAlertDialog.setCancelable(false);
		window.setContentView(R.layout.version_update_layout);
		mProgress = (ProgressBar) window
				.findViewById(R.id.progress);
		TextView update_msg=(TextView)window.findViewById(R.id.update_msg);
		update_msg.setText(description);
		TextView update_number=(TextView)window.findViewById(R.id.update_number);
		update_number.setText(versionNumber);
		window.findViewById(R.id.update_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap starts another thread.
						Thread downLoadThread = new Thread(
								mdownApkRunnable);
						downLoadThread.start();
					}
				});
		window.findViewById(R.id.update_finish).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vAlertDialog.cancel();
						if(code==0){
							vHandler.sendEmptyMessage(2);
						}
					}
				});
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(downloadApkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(Environment.getExternalStorageDirectory(),
						downloadApkName);
				FileOutputStream fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];
				// With a length of 2048 and full 1024-byte reads, progress goes 50 then 100.
				do {
					int numread = is.read(buf);
					count += numread;

					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream; DOWN_OVER makes installApk run on the
					// Handler's thread rather than here.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						vAlertDialog.cancel();
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 下载进度条
	 */
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that built this object, so
		// view updates happen there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				System.out.println(progress+"%");
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), downloadApkName)),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	class UpdateAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String url = "http://update.example/Theme/CheckUp?act=check&apptype=7&appcode=0";
             // The returned string goes to onPostExecute; a null result sends nothing to vHandler.
             String resul = HttpUtil.queryStringForGet(url);
             
			return resul;
		}
		@Override   
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject vJsonObject = new JSONObject(result);
					// The value is unused, but a missing "S" key throws and goes to the outer
					// catch.
					vJsonObject.getString("S");
					String v = vJsonObject.getString("version");
					String appcode=vJsonObject.getString("appcode");
					String content = null;
					// Unescape failures only leave content or downloadApkUrl null, so the version
					// check still runs.
					try {
						content = PublicUtil.unescape(vJsonObject.getString("Content"));
						downloadApkUrl = PublicUtil.unescape(vJsonObject.getString("url"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					//判断当前版本和最新版本
					if(Integer.valueOf(appcode)>getVersionCode(mContext)){
						showDownloadDialog(v, content); 
					}else{
						if(code==0){
							vHandler.sendEmptyMessage(2);
						}else{
							vHandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(code==0){
						vHandler.sendEmptyMessage(2);}
				}
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * 获取应用版本
	 */
	public String getVersion(Context context) {
		// Returned unchanged if the package lookup fails.
		String version = "0.0.0";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public int getVersionCode(Context context) {
		// A failed lookup returns 0, so any positive remote appcode counts as newer.
		int appcode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			appcode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appcode;
	}
}
