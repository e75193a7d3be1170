/*
 * Web page screen: loads the URL from the intent, sending the session cookies from
 * CrashApplication's cookie store as a Cookie header. handlePageStart copies the same cookies into
 * WebView's CookieManager for a page's URL. Back goes through the page history before leaving.
 */
package com.synono.primary.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.application.CrashApplication;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * 公共网页：显示传入的 url（intent 的 "url"，标题 "title" 为空时用网页的标题）
 */
public class P04_PublicWebActivity extends BaseActivity {

	/** 打开网页时带上的请求头：登录的 cookie */
	Map<String, String> headers = new HashMap<String, String>();
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p04_publicwebview);
		((TextView) findViewById(R.id.publicweb_bar_title_TextView)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.publicweb_bar_back).setOnClickListener(new BackClickListener(this));
		webView = (WebView) findViewById(R.id.publicweb_WebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PublicWebViewClient(this));
		webView.setWebChromeClient(new PublicWebChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		// The header looks like "a=1; b=2". Extra headers passed to loadUrl apply to that first
		// request only, which is why handlePageStart also fills the CookieManager.
		headers.put("Cookie", cookies());
		webView.loadUrl(getIntent().getStringExtra("url"), headers);
	}

	/** 网页开始加载：把登录的 cookie 同步给网页 */
	void handlePageStart(Context context, String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (Cookie cookie : CrashApplication.getInstance().getCookieStore().getCookies()) {
			// Each cookie is set for the page's URL, not for the cookie's own domain or path.
			cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
		}
	}

	private String cookies() {
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : CrashApplication.getInstance().getCookieStore().getCookies()) {
			// A separator is added only between cookies, so there is no leading "; ". With no
			// cookies the header is empty.
			if (sb.length() > 0) sb.append("; ");
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return sb.toString();
	}

	/** 返回：网页能后退时先后退 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
