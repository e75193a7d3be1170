/*
 * A WebChromeClient for the information content web view whose progress callback only calls
 * through to the default behaviour.
 */
package com.synono.primary.module.information.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContentChromeClient extends WebChromeClient {
	final I02_ImformationContentActivity activity;

	ContentChromeClient(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
