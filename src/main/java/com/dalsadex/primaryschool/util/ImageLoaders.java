/*
 * Downloads images in the background and stores them in the picture directory on external storage.
 * A caller sends the public handler a message whose obj is the URL; for each message the handler
 * starts a thread that fetches, decodes and saves the image through a size-capped SDCacheContent.
 * No result is reported back.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * 把图片下载到 SD 卡的图片目录：向 handler 发送 obj 为图片地址的消息
 */
public class ImageLoaders {

	/**
	 * The cap is 100 × 1024 × 1024 bytes. Each ImageLoaders instance keeps its own cache record,
	 * so the cap counts only files saved by that instance.
	 */
	private SDCacheContent sdCache = new SDCacheContent(100 * 1024 * 1024);

	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// String.valueOf turns a null obj into the text "null", whose URL fails and is caught
			// below.
			final String url = String.valueOf(msg.obj);
			new Thread() {
				@Override
				public void run() {
					try {
						InputStream in = new URL(url).openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						// Undecodable data gives a null bitmap and nothing is saved. Without
						// external storage the download is discarded.
						if (bitmap != null && FileUtil.hasSDCard()) {
							sdCache.saveBitMap(FileUtil.PicPath, FileUtil.urlToFileName(url), bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	};

	public ImageLoaders(Context context) {
	}
}
