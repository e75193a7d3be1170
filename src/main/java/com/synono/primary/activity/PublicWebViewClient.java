/*
 * Web view client that reports each page start to the activity's handlePageStart. It also loads
 * every navigation itself, adding the activity's headers so they go with each request.
 */
package com.synono.primary.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 公共网页回调 */
class PublicWebViewClient extends WebViewClient{
	
	final P04_PublicWebActivity activity;
	
	PublicWebViewClient(P04_PublicWebActivity webActivity){
		activity = webActivity;
	}
	
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.handlePageStart(
				activity.activity,
				url);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url,activity.headers);
		return true;
	}

}
