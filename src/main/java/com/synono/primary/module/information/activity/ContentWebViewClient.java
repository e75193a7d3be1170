/*
 * Web view client for the content screen. Once a page finishes loading, it calls the activity's
 * injectImageScript, so the script only ever meets a fully loaded body.
 */
package com.synono.primary.module.information.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
	final I02_ImformationContentActivity activity;

	ContentWebViewClient(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 正文载入后给图片加上点击
		activity.injectImageScript();
	}
}
