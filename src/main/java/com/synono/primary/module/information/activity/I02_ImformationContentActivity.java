/*
 * Screen that shows one news article: a list header holding the title, source, date, author and a
 * WebView body, followed by a paged comment list. onCreate reads the "newsid" extra, builds the
 * views, configures the WebView and then starts loader task 4, whose results arrive in
 * ContentLoadListener. Results from child screens drive later work: request 0 refreshes the list,
 * and request 1 returns reply text that starts task 5. The comment entry, send button and refresh
 * listener are separate helper classes, each holding this activity and reading its package-visible
 * fields, so these fields are shared state.
 */
package com.synono.primary.module.information.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.information.model.NewsItem;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情
 */
public class I02_ImformationContentActivity extends BaseActivity {

	TextView titleView, sourceView, dateView, authorView;
	WebView contentWeb;
	XListView listView;
	CommentListAdapter commentAdapter;
	List comments;
	/**
	 * Paging starts at 1; totalCount feeds getPageCount.
	 */
	int page = 1;
	int totalCount;
	DataListener loadListener = new ContentLoadListener(this);
	LoadingDialog loadingDialog;
	NewsItem news;
	int newsId;
	String htmlBody = "";
	String imageUrls = "";
	String shareText = "";
	TextView commentEntry;
	String replyText;
	String newsTitle;
	int pageCount;
	private TextView sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_information_content);
		showBackIcon(R.drawable.ic_back_fiber);

		showTitleRes(R.string.information_title,
				Integer.valueOf(R.color.blue_title),
				Integer.valueOf(R.color.white));
		// Falls back to 0 when the extra is absent.
		newsId = getIntent().getIntExtra("newsid", 0);
		comments = new ArrayList();
		news = new NewsItem();
		// initViews must run first because initWebView configures contentWeb, which only exists
		// once the header has been inflated.
		initViews();
		initWebView();
		loader.execute(4, loadListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// A successful request 0 result starts a list refresh through the XListView.
				listView.startRefresh();
			} else if (requestCode == 1) {
				// Request 1 returns the typed reply under the key "edittext".
				replyText = data.getExtras().getString("edittext");
				// Null or empty text only shows a toast, so no empty reply request is sent.
				if (replyText == null || replyText.length() <= 0) {
					ToastUtil.show(activity,
							getString(R.string.reply_content_is_null));
				} else {
					loader.execute(5, loadListener);
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// The header is inflated without a parent, which is why the InflateParams lint warning is
		// suppressed; it becomes the list header below.
		View head = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.v_information_head, null);
		contentWeb = (WebView) head.findViewById(R.id.web);
		authorView = (TextView) head.findViewById(R.id.author);
		titleView = (TextView) head.findViewById(R.id.info_title);
		sourceView = (TextView) head.findViewById(R.id.source);
		dateView = (TextView) head.findViewById(R.id.date);
		// The list, entry, send button and panel come from the activity layout, while the article
		// views above come from the header.
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		commentEntry = (TextView) findViewById(R.id.entry);
		commentEntry.setOnClickListener(new CommentClickListener(this));
		sendButton = (TextView) findViewById(R.id.write);
		commentPanel = (RelativeLayout) findViewById(R.id.panel);

		listView.setXListViewListener(new ContentRefreshListener(this));

		commentAdapter = new CommentListAdapter(this);
		// The header is added before setAdapter; older Android ListView versions accept header
		// views only before an adapter is set.
		listView.addHeaderView(head);
		listView.setAdapter(commentAdapter);

		commentEntry.setOnTouchListener(new CommentTouchListener(this));

		sendButton.setOnClickListener(new CommentSendListener(this));

	}

	/**
	 * Rounds up to whole pages of 10 comments, e.g. totalCount 25 gives 25/10 + 1 = 3, totalCount
	 * 30 gives 3, and 0 gives 0.
	 */
	final int getPageCount() {
		int i;
		if (totalCount % 10 == 0)
			i = totalCount / 10;
		else
			i = totalCount / 10 + 1;
		return i;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		WebSettings settings = contentWeb.getSettings();
		// JavaScript has to be on for the script injected by injectImageScript to run.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// Exposes the interface to page scripts as window.imagelistner, the name the injected
		// script calls.
		contentWeb.addJavascriptInterface(
				new ImageJsInterface(this, activity), "imagelistner");
		contentWeb.setWebChromeClient(new ContentChromeClient(this));

		contentWeb.setWebViewClient(new ContentWebViewClient(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the comment panel is open, the first back press (repeat count 0) hides it; super is
		// not called, so the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (commentPanel.getVisibility() == View.VISIBLE)) {
			commentPanel.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending loader tasks are cancelled once the screen is gone, since their listeners read
		// and write this activity's fields.
		this.loader.cancelAll();
	}

	/**
	 * Runs a script in the loaded page that gathers every img src into one comma-joined string and
	 * gives each image a click handler. All handlers share that string, so any click passes the
	 * full list: two images a and b send "a,b," to openImage.
	 */
	final void injectImageScript() {
		contentWeb
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\");"
						+ "var imgurl=''; "
						+ "for(var i=0;i<objs.length;i++)  "
						+ "{"
						+ "imgurl+=objs[i].src+',';" + "    objs[i].onclick=function() " + "     { "
						+ "         window.imagelistner.openImage(imgurl);"

						+ "      }  " + "}})()");

	}

	/**
	 * Panel hidden by the back key in onKeyDown.
	 */
	private RelativeLayout commentPanel;

}
