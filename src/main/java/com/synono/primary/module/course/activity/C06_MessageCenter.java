/*
 * Message center listing the newest message and unread count for each category. The list is
 * requested through loader task 1 on every onResume, so it also refreshes after returning from a
 * category page. showEmpty forwards to the base page's error view with an image and a text.
 */
package com.synono.primary.module.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.view.animation.SlideView;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：各栏目的最新消息与未读数，滑动删除，点开栏目
 */
public class C06_MessageCenter extends BaseActivity {

	Activity context = this;
	List items = new ArrayList();
	MessageCenterAdapter adapter;
	DataListener retryListener = new MessageCenterTaskCallback(this);
	int selectedPosition;
	SlideView openedView;
	UnreadBadge badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c06_message_center);
		showTitleRes(R.string.msg_center_title, R.color.gray_deep, R.color.theme_color);
		setLeftButton(new MessageCenterBackClickListener(this), R.drawable.topbar_back_btn);
		badge = (UnreadBadge) findViewById(R.id.msg_unread_badge);
		ListView listView = (ListView) findViewById(R.id.mainbody);
		adapter = new MessageCenterAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageCenterItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate covers both the first display and every return to
		// the page.
		loader.execute(1, retryListener);
	}

	void refresh() {
		showLoading();
	}

	void hideProgress() {
		showContent();
	}

	void showEmpty(int imgId, String text) {
		showError(imgId, text);
	}
}
