/*
 * Constructing an instance does all the work: it initialises the Universal Image Loader singleton
 * with default settings on first use, then starts an asynchronous load of the URL into the view.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 把网络图片显示到 ImageView 上
 */
public class PhotoDispose {

	public PhotoDispose(Context context, String url, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The singleton outlives this call, so it is given the application context rather than
			// an activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
	}
}
