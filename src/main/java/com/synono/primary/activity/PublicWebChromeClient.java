/*
 * Web chrome callback that puts the page title into the bar only when the activity was opened with
 * a blank "title" extra. When progress reaches 100, the title step runs again with the view's
 * current title.
 */
package com.synono.primary.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.synono.primary.R;

/** 公共网页标题回调 */
class PublicWebChromeClient extends WebChromeClient{
	
	final P04_PublicWebActivity activity;
	
	PublicWebChromeClient(P04_PublicWebActivity webActivity){
		activity = webActivity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (activity.getIntent().getStringExtra("title").trim().equals("")) {
		   ((TextView)activity.findViewById(R.id.publicweb_bar_title_TextView)).setText(view.getTitle());
		}
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			onReceivedTitle(view, view.getTitle());
		}
	}

}
