/*
 * Object exposed to page script. openImage gets the page's comma-separated image addresses, stores
 * the whole string on the activity and opens the first address with a view intent.
 */
package com.synono.primary.module.information.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 正文图片的点击（页面脚本里的 window.imagelistner.openImage）
 */
class ImageJsInterface {
	final I02_ImformationContentActivity activity;
	private final Context context;

	ImageJsInterface(I02_ImformationContentActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void openImage(String imgurl) {
		// 脚本传来正文里所有图片的地址（逗号分隔），打开第一张
		activity.imageUrls = imgurl;
		// For example, "a.jpg,b.jpg" opens a.jpg; a string with no comma is used whole.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imgurl.split(",")[0]));
		// Needed because the context passed in need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
