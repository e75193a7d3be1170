package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.own.model.UserInfo;

/**
 * 我的：当前用户或登录入口，消息中心入口和未读消息数，我的课程、学习历史、下载、设置的入口
 */
public class O01_OwnHomeActivity extends BaseActivity {

	Activity context = this;

	/** 未读消息数的请求进行中为 1 */
	int unreadRequestFlag = 0;

	private TextView badgeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o01_ownhomeactivity);

		badgeView = (TextView) findViewById(R.id.own_message_count);
		findViewById(R.id.own_nick).setOnClickListener(new PersonCenterClickListener(this));
		findViewById(R.id.own_login).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.own_message).setOnClickListener(new MessageCenterOpenListener(this));
		findViewById(R.id.own_study).setOnClickListener(new LoginOrHomeClickListener(this));
		findViewById(R.id.own_course).setOnClickListener(new MyCourseClickListener(this));
		findViewById(R.id.own_history).setOnClickListener(new HomeClickListener(this));
		findViewById(R.id.own_download).setOnClickListener(new MovieBufferClickListener(this));
		findViewById(R.id.own_settings).setOnClickListener(new SettingsOpenListener(this));
	}

	@Override
	protected void onResume() {
		// Runs on every resume so that login or logout on another screen shows up here.
		super.onResume();
		UserInfo user = dataManager.getUser(context);
		if (user == null) {
			findViewById(R.id.own_login).setVisibility(View.VISIBLE);
			findViewById(R.id.own_nick).setVisibility(View.GONE);
			// A logged-out user sees no unread badge.
			badgeView.setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.own_login).setVisibility(View.GONE);
		TextView nickView = (TextView) findViewById(R.id.own_nick);
		nickView.setVisibility(View.VISIBLE);
		nickView.setText(user.getNickName());

		// 获取未读消息数
		if (unreadRequestFlag == 0) {
			unreadRequestFlag = 1;
			loader.execute(1, new UnreadCountHandler(this, badgeView));
		}
	}
}
