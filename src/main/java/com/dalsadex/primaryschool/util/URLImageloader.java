/*
 * Shows images inside a TextView for Html's image-getter callback, trying a byte-sized memory
 * cache, then a file cache on external storage, then an HTTP download. getDrawable returns a
 * memory hit directly and otherwise returns a URLDrawable placeholder. Storage hits are decoded on
 * the calling thread, while misses and failed storage reads start an ImageGetterAsyncTask. That
 * task's background fetch fills both caches, and its onPostExecute sets the placeholder's bounds
 * and content and invalidates the TextView. When examTag is non-null, every successful load passes
 * the image's width and height to ExamModuleAdapter.exAdapter.loader.
 */
package com.dalsadex.primaryschool.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.widget.TextView;

import com.dalsadex.primaryschool.ui.exam.ExamModuleAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * TextView 中展示图片的组件
 */

public class URLImageloader implements Html.ImageGetter {
	// 缓存大小
	private int sdMaxSize = 100 * 1024 * 1024;
	private int mMaxSize = 4 * 1024 * 1024;

	// 控件
	public static URLImageloader getters;
	TextView tv_image;

	String examTag;// 非空时图片加载后通知考试适配器重绘

	// 内存缓存
	public LruCache<String, Drawable> mCache = new LruCache<String, Drawable>(
			mMaxSize) {
		// Entries are weighed by pixel bytes, rowBytes × height; a 200×100 ARGB_8888 bitmap is 800
		// × 100 = 80,000 bytes against the 4 MB limit.
		@Override
		protected int sizeOf(String key, Drawable value) {
			return ((BitmapDrawable) value).getBitmap().getRowBytes()
					* ((BitmapDrawable) value).getBitmap().getHeight();
		}
	};
	// sd卡缓存
	public SDCacheContent sdCache = new SDCacheContent(sdMaxSize);

	/**
	 * A non-null str turns on size reporting to the exam adapter after each load.
	 */
	public URLImageloader(TextView textView, String str) {
		getters = this;
		this.tv_image = textView;
		this.examTag = str;
		initSdCache();
	}

	@Override
	public Drawable getDrawable(String source) {// source 为图片地址

		URLDrawable urlDrawable = new URLDrawable();

		// Only downloaded images are put into mCache; stored images decoded here are not added.
		if (mCache.get(source) != null) {// 在内存中
			return mCache.get(source);
		} else if (sdCache.contains(FileUtil.urlToFileName(source))) {
			// 在sd卡中
			try {
				BitmapDrawable def;
				// An unreadable file makes this cast or the calls after it throw, and the catch
				// then downloads the image again.
				def = (BitmapDrawable) Drawable
						.createFromStream(sdCache.getInputStream(Environment
								.getExternalStorageDirectory().getPath()
								+ "/233PrimarySchool/images/", FileUtil
								.urlToFileName(source)), "src");
				def.setBounds(0, 0, def.getBitmap().getWidth(), def.getBitmap()
						.getHeight());
				urlDrawable.setBounds(0, 0, 0 + def.getBitmap().getWidth(), def
						.getBitmap().getHeight());
				// set the correct bound according to the result from HTTP call
				urlDrawable.drawable = def;
				// 将图片显示
				tv_image.invalidate();

				// 重绘
				if (examTag != null)
					ExamModuleAdapter.exAdapter.loader(def
							.getBitmap().getWidth(), def
							.getBitmap().getHeight());
			} catch (Exception e) {
				// 如果不存在图片 根据url从网络中下载资源
				ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
						urlDrawable, "net");
				asyncTask.execute(source);
			}

		} else {// 不在sd中
				// get the actual source

			ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
					urlDrawable, "net");

			asyncTask.execute(source);
		}

		// return reference to URLDrawable where I will change with actual image
		// from
		// the src tag
		return urlDrawable;
	}

	/*
	 * the Thread to load image
	 */

	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;
		String tag;

		public ImageGetterAsyncTask(URLDrawable d, String s) {
			this.tag = s;
			this.urlDrawable = d;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// A null result, from any failure in fetchDrawable, leaves the placeholder unchanged.
			if (result != null) {
				// set the correct bound according to the result from HTTP call
				urlDrawable.setBounds(0, 0, 0
						+ result.getIntrinsicWidth(), result
						.getIntrinsicHeight());

				// change the reference of the current drawable to the result
				// from the HTTP call
				urlDrawable.drawable = result;

				// 将图片显示
				tv_image.invalidate();

				// 重绘
				if (examTag != null)
					ExamModuleAdapter.exAdapter.loader(
							result.getIntrinsicWidth(),
							result.getIntrinsicHeight());
			}
		}

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[0];
			return fetchDrawable(source);
		}

		public Drawable fetchDrawable(String urlString) {
			try {
				InputStream is = null;

				if (this.tag.equals("net")) {
					is = fetch(urlString);
				} else {
					is = sdCache.getInputStream(Environment
							.getExternalStorageDirectory().getPath()
							+ "/233PrimarySchool/images/", FileUtil
							.urlToFileName(urlString));
				}

				BitmapDrawable def = (BitmapDrawable) Drawable
						.createFromStream(is, "src");
				def.setBounds(0, 0, def.getBitmap().getWidth(), def.getBitmap()
						.getHeight());

				// Only network results are cached, so an image read back from storage is not
				// written again.
				if (this.tag.equals("net")) {
					mCache.put(urlString, def);
					sdCache.saveToSdCard(Environment
							.getExternalStorageDirectory().getPath()
							+ "/233PrimarySchool/images/", FileUtil
							.urlToFileName(urlString), def);
				}

				return def;

			} catch (Exception e) {
				// Any exception, including a failed cast of an undecodable stream, yields null.
				return null;
			}
		}

		private InputStream fetch(String urlString)
				throws MalformedURLException, IOException {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(request);
			return response.getEntity().getContent();
		}
	}

	/**
	 * 加载sd卡缓存中 已存在的图片
	 */
	private void initSdCache() {
		// Registers the existing file names so contains finds images saved by earlier runs.
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/233PrimarySchool/images/");
		if (file.exists()) {
			File[] files = file.listFiles();
			for (File aFile : files) {
				sdCache.add(aFile.getName(), aFile);
			}
		}
	}
}
