/*
 * Answers WebView download requests by passing http URLs to the system as an ACTION_VIEW intent,
 * started from the web activity.
 */
package com.synono.primary.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** 下载监听器 */
class WebDownloadListener implements DownloadListener{
	
	final P04_PublicWebActivity activity;
	
	WebDownloadListener(P04_PublicWebActivity webActivity){
		activity = webActivity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Null URLs and any other scheme, including https, are ignored.
		if (url != null && url.startsWith("http://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
	}

}
