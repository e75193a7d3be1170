// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ruking.library.util.digest.Md5Hasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先显示默认图，图片缓存在存储卡的给定目录下，有缓存时直接读缓存，
 * 否则在子线程下载（走 JVM 的代理设置），下载好后在主线程显示。
 */
public class ImageLoader {

	private static ImageLoader instance;
	private final ExecutorService workers = Executors.newFixedThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "ImageLoader");
		thread.setDaemon(true);
		return thread;
	});
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 每个视图最近要显示的地址（列表复用视图时，旧的下载结果不再设置） */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getImageLoader() {
		if (instance == null) instance = new ImageLoader();
		return instance;
	}

	/** 缓存文件名由地址得出；flag 为原库的参数，这里不用 */
	public void loadImageCache2SD(String url, String sdPath, ImageView view, int flag, Integer defaultImage) {
		loadImageCache2SD(url, "", sdPath, view, flag, defaultImage);
	}

	/** name 为缓存文件名，为空时由地址得出 */
	public void loadImageCache2SD(final String url, String name, String sdPath, final ImageView view, int flag,
			Integer defaultImage) {
		if (defaultImage != null) view.setImageResource(defaultImage);
		requested.put(view, url);
		if (url == null || url.length() == 0) return;
		final File file = new File(Environment.getExternalStorageDirectory().getPath() + sdPath,
				name == null || name.length() == 0 ? new Md5Hasher().hash(url) : name);
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, file);
				if (bitmap == null) return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(requested.get(view))) view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap load(String url, File file) {
		if (!file.exists()) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (connection.getResponseCode() != 200) return null;
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
					in.transferTo(out);
				}
			} catch (IOException e) {
				file.delete();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
