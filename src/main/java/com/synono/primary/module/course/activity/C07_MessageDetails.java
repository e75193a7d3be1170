/*
 * Shows one category's messages in a pull-to-refresh list with an edit mode for selecting and
 * deleting. onCreate reads the category from the "types" extra, turns load-more off and starts
 * loader task 1 with MessageDetailsHandler. messages holds ColumnMessage objects whose selected
 * flags drive select-all and delete. Message bodies are shown in a WebView that stays invisible
 * until onWebViewLoaded is called.
 */
package com.synono.primary.module.course.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.view.XListView.XListView;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.ColumnMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目消息：分页列表，编辑、全选、删除
 */
public class C07_MessageDetails extends BaseActivity {

	List messages = new ArrayList();
	List selectedPositions = new ArrayList();
	String selectedIds = "";
	/**
	 * Category from the starting intent, 0 when the extra is missing.
	 */
	int types;
	int page = 1;
	/**
	 * Count that getPageCount divides into pages of 10.
	 */
	int index;
	int editMode;
	TextView editButton, selectAllButton;
	View bottomBar;
	MessageAdapter adapter;
	XListView listView;
	DataListener handler = new MessageDetailsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c07_message_details);
		types = getIntent().getIntExtra("types", 0);
		findViewById(R.id.msg_back).setOnClickListener(new BackClickListener(this));
		editButton = (TextView) findViewById(R.id.msg_edit);
		editButton.setOnClickListener(new EditToggleListener(this));
		bottomBar = findViewById(R.id.msg_edit_bar);
		selectAllButton = (TextView) findViewById(R.id.msg_select_all);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		findViewById(R.id.msg_delete).setOnClickListener(new ColumnMessageDeleteClickListener(this));
		listView = (XListView) findViewById(R.id.mainbody);
		// Load-more starts disabled, so only pull-to-refresh is active until something enables it.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		loader.execute(1, handler);
	}

	void hideLoading() {
		showContent();
	}

	void showStatus(Integer imgId, String text) {
		showError(imgId, text);
	}

	void showStatus(Integer imgId, String text, DataListener listener, boolean retry) {
		showErrorWithRetry(imgId, text, listener, retry);
	}

	final int getPageCount() {
		// Ceiling division by 10: index 25 gives 3, 20 gives 2, and 0 gives 0.
		return index % 10 == 0 ? index / 10 : index / 10 + 1;
	}

	void setAllSelected(boolean selected) {
		// Raw list; every element must be a ColumnMessage or the cast fails.
		for (Object m : messages) ((ColumnMessage) m).setSelected(selected);
	}

	void setItemSelected(int position, boolean selected) {
		((ColumnMessage) messages.get(position)).setSelected(selected);
	}

	/**
	 * Returns true for an empty list, because no message is unselected.
	 */
	boolean isAllSelected() {
		for (Object m : messages) {
			if (!((ColumnMessage) m).isSelected()) return false;
		}
		return true;
	}

	/** 消息内容的网页：载入完再显示 */
	void setupWebView(WebView webView) {
		// Starts hidden; onWebViewLoaded makes it visible after the page has loaded.
		webView.setVisibility(View.INVISIBLE);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this));
	}

	void onWebViewLoaded(WebView webView) {
		webView.setVisibility(View.VISIBLE);
	}
}
