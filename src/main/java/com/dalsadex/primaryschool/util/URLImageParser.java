/*
 * Supplies images to Html's image-getter callback for a TextView and counts them, so that a
 * broadcast with action "com.examModuleAct" goes out once the expected number of images has been
 * handled. getDrawable hands back a URLDrawable placeholder at once. Images already in the storage
 * cache are decoded on the calling thread, but only in first-request mode. Any other image is
 * fetched by an ImageGetterAsyncTask, whose background step saves the bitmap to storage and whose
 * onPostExecute decodes that file into the placeholder. Both paths share the counter i and the
 * target num, and the constructor registers existing files before any lookup.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLImageParser implements Html.ImageGetter {
	// 缓存大小
	private int sdMaxSize = 100 * 1024 * 1024;
	/**
	 * No sizeOf is overridden for mCache, so LruCache counts entries and this limit is an entry
	 * count rather than bytes.
	 */
	private int mMaxSize = 4 * 1024 * 1024;
	/**
	 * Each constructor call overwrites this, so it always refers to the most recently created
	 * parser.
	 */
	public static URLImageParser getters;

	//控件
	TextView tv_image;
	Context c;

	int num = 0;// 需要加载的图片总数
	/**
	 * Raised once for each stored image decoded in getDrawable and once for each finished download
	 * task; reaching num triggers the broadcast.
	 */
	int i = 0;// 已加载图片计数
	boolean isFrist = false;// 是否首次请求图片

	// 内存缓存
	public LruCache<String, Drawable> mCache = new LruCache<String, Drawable>(
			mMaxSize);
	// sd卡缓存
	public SDCacheContent sdCache = new SDCacheContent(sdMaxSize);

	/**
	 * frist turns on synchronous decoding of images already on storage, and size is the expected
	 * image count; initSdCache runs here so later contains checks see files saved by earlier runs.
	 */
	public URLImageParser(TextView tv, Context c, boolean frist, int size) {
		getters=this;
		this.isFrist = frist;
		this.tv_image = tv;
		this.c = c;
		this.i = 0;
		this.num = size;
		initSdCache();
	}

	@Override
	public Drawable getDrawable(String source) {
		URLDrawable urlDrawable = new URLDrawable();
		if (mCache.get(source) != null) {
			return mCache.get(source);
		} else if (!sdCache.contains(FileUtil.urlToFileName(source))) {
			ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
					urlDrawable, "net");
			asyncTask.execute(source);
		} else {
			// Only in first-request mode is a stored image decoded here and counted toward num.
			if (isFrist) {
				i++;
				try {
					FileInputStream f = new FileInputStream(Environment
							.getExternalStorageDirectory().getPath()
							+ "/233PrimarySchool/images/"
							+ FileUtil.urlToFileName(source));
					Bitmap bitmap = BitmapFactory.decodeStream(f);
					Drawable def = new BitmapDrawable(bitmap);
					def.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					// The placeholder takes the bitmap's pixel size so the TextView reserves the
					// right space; the invalidate then redraws it.
					urlDrawable.setBounds(0, 0, bitmap.getWidth(),
							bitmap.getHeight());
					urlDrawable.drawable = def;
					tv_image.invalidate();
					// With num 3, say two stored images and one download, the third increment
					// sends the broadcast, whichever path makes it.
					if(i == num) {
						Intent intent=new Intent("com.examModuleAct");
						this.c.sendBroadcast(intent);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return urlDrawable;
	}

	/*
	 * the Thread to load image
	 */

	public class ImageGetterAsyncTask extends AsyncTask<String, Void, String> {
		URLDrawable urlDrawable;
		String tag;
		// 原始Drawable设置为null
		Drawable drawable = null;

		/**
		 * A tag of "net" downloads the URL; any other tag reads the copy from the storage
		 * directory.
		 */
		public ImageGetterAsyncTask(URLDrawable d, String s) {
			this.tag = s;
			this.urlDrawable = d;
		}

		@Override
		protected void onPostExecute(String source){
			// A null source means fetchDrawable failed; the load is still counted below.
			if (source != null) {
				// The bitmap is reloaded from the file that saveBitMap has just written, rather
				// than taken from the background drawable.
				if (FileUtil.hasSDCard()) {
					try {
						FileInputStream f = new FileInputStream(Environment
								.getExternalStorageDirectory().getPath()
								+ "/233PrimarySchool/images/"
								+ FileUtil.urlToFileName(source));
						Bitmap bitmap = BitmapFactory.decodeStream(f);
						Drawable def = new BitmapDrawable(bitmap);
						def.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						urlDrawable.setBounds(0, 0, bitmap.getWidth(),bitmap.getHeight());
						urlDrawable.drawable = def;
						tv_image.invalidate();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					urlDrawable.setBounds(0, 0,
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					urlDrawable.drawable = drawable;
					// redraw the image by invalidating the container
					tv_image.invalidate();
				}
			}
			// Failures count too, so one bad image cannot hold back the broadcast; isFrist is
			// cleared once all num are done.
			i++;
			if(i == num) {
				isFrist=false;
				Intent intent=new Intent("com.examModuleAct");
				c.sendBroadcast(intent);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String source = params[0];
			return fetchDrawable(source);
		}

		public String fetchDrawable(String urlString) {
			drawable = null;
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

				 // The whole stream is buffered in memory, 100 bytes per read, so the same bytes
				 // can be decoded twice below.
				 ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
	                byte[] buff = new byte[100];
	                int rc = 0;
	                while ((rc = is.read(buff, 0, 100)) > 0) {
	                    swapStream.write(buff, 0, rc);
	                }
	                byte[] in2b = swapStream.toByteArray();
	                swapStream.close();
	                // 用options设置BitmapFactory的一些属性。
	                BitmapFactory.Options options = new BitmapFactory.Options();
	                // The first decode reads only the dimensions into options; the second, with
	                // inJustDecodeBounds false, builds the bitmap.
	                options.inJustDecodeBounds = true;
	                options.inInputShareable = true;
	                options.inPurgeable = true;

	                BitmapFactory.decodeByteArray(in2b, 0, in2b.length, options);
	                options.inJustDecodeBounds = false;

	                Bitmap bitmap = BitmapFactory.decodeByteArray(in2b, 0, in2b.length, options);
	                
	                drawable = new BitmapDrawable(bitmap);
	                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	                sdCache.saveBitMap(Environment.getExternalStorageDirectory()
							.getPath()
							+ "/233PrimarySchool/images/", FileUtil
										.urlToFileName(urlString), bitmap);

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception nulls the returned source, which onPostExecute treats as a failed
				// load.
				urlString = null;
			}
			return urlString;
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
