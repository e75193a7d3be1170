/*
 * Opens every link tapped inside the message web view in the public web page activity instead of
 * the WebView, and tells the owning activity when a page has finished loading.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synono.primary.activity.P04_PublicWebActivity;

/** 消息内容网页：载入完显示；点其中的链接用公共网页打开 */
class HtmlWebViewClient extends WebViewClient {
	final HtmlLoadTask task;

	HtmlWebViewClient(HtmlLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(task.owner.activity, P04_PublicWebActivity.class);
		intent.putExtra("url", url);
		// The title is passed as an empty string.
		intent.putExtra("title", "");
		task.owner.startActivity(intent);
		// Returning true tells WebView the URL is handled, so the WebView itself does not go to
		// the link.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		task.owner.onWebViewLoaded(view);
	}
}
