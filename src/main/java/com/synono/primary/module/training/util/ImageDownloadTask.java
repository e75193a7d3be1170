/*
 * Downloads one image by HTTP GET on a background thread and saves it to the file path taken from
 * an HtmlImageGetter when the task is built. Afterwards, on the UI thread, it re-renders that
 * getter's HTML source into its TextView using a new HtmlImageGetter built from the same fields.
 * The TextView is re-rendered only when the whole response body was written.
 */
package com.synono.primary.module.training.util;

import android.os.AsyncTask;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloadTask extends AsyncTask<String, Void, Void> {
	final HtmlImageGetter owner;
	/**
	 * Set on the background thread only after the full response is copied, and read later in
	 * onPostExecute.
	 */
	private boolean downloaded;
	// 建任务时的图片文件：同一段 HTML 的下一张图片会改掉 owner.filePath
	private final String filePath;

	ImageDownloadTask(HtmlImageGetter imageGetter) {
		owner = imageGetter;
		filePath = imageGetter.filePath;
	}

	@Override
	protected Void doInBackground(String... params) {
		downloadImage(params);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A non-200 status or any exception leaves the current text untouched.
		if (!downloaded) {
			return;
		}
		owner.textView.setText(Html.fromHtml(owner.source, new HtmlImageGetter(owner.context,owner.display,owner.textView,owner.source), null));
	}

	/**
	 * 下载图片
	 */
	private void downloadImage(String... params) {
		InputStream is = null;
		FileOutputStream fos = null;
		// Only the first argument is used as the URL.
		String url = params[0];
		File file = new File(filePath);

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				file.getParentFile().mkdirs();
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				downloaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one still closes the
			// other.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
