/*
 * Shows one course: a VideoView on top and a four-page ViewPager of SuperAwesomeCardFragment
 * pages. Each page is given this activity's handler, the exchange list, the class id and the
 * lesson id. Pages talk back through the handler: arg1 1 plays a lesson and 123 closes the
 * exchange dialog. The activity talks to the pages by broadcasting "CoursePageReceiver" with a
 * CODE extra, and it closes itself when "com.courseactivity" is broadcast.
 */
package com.dalsadex.primaryschool.ui.course;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsadex.download.DownloadCourseActivity;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.ui.coursepage.CoursePageActivity;
import com.dalsadex.primaryschool.ui.coursepage.ask.CoursePageAskActivity;
import com.dalsadex.primaryschool.ui.coursepage.comment.CoursePageCommentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程页：上方播放选中的课时，下方四页（简介、目录、问答、评论）。
 * 从兑换课程列表打开时（CODE=1）带着那一课时，先询问是否用金豆兑换。
 */
public class CourseActivity extends FragmentActivity implements View.OnClickListener {

	private VideoView course_video;
	private AlertDialog exchangeDialog;
	private CourseReceiver courseReceiver;
	/**
	 * Holds at most one entry, added only when CODE is 1. Its size decides whether the exchange
	 * dialog opens.
	 */
	private ArrayList<HashMap<String, Object>> vArrayListExchange = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		course_video = (VideoView) findViewById(R.id.course_video);
		findViewById(R.id.button_title_back).setOnClickListener(this);
		findViewById(R.id.button_title_down).setOnClickListener(this);

		final String classId;
		final String dCourseId;
		// With CODE 1 the ids come from int extras, so a missing one becomes "0". Otherwise
		// dCourseId stays null and the title is set from className.
		if (getIntent().getIntExtra("CODE", 0) == 1) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ITEM_CODE", getIntent().getIntExtra("ITEM_CODE", 0));
			map.put("CLASS_CODE", getIntent().getIntExtra("CLASS_CODE", 0));
			map.put("VIDEO_CODE", getIntent().getIntExtra("VIDEO_CODE", 0));
			vArrayListExchange.add(map);
			classId = map.get("CLASS_CODE").toString();
			dCourseId = map.get("VIDEO_CODE").toString();
		} else {
			classId = getIntent().getStringExtra("classId");
			dCourseId = null;
			((TextView) findViewById(R.id.course_title)).setText(getIntent().getStringExtra("className"));
		}

		ViewPager course_pager = (ViewPager) findViewById(R.id.course_pager);
		// 四页同时建好：目录页取到数据后广播给问答页和评论页
		course_pager.setOffscreenPageLimit(3);
		course_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The handler field is already set when the pages are built, because field
				// initializers run before onCreate.
				return SuperAwesomeCardFragment.newInstance(position, handler, vArrayListExchange, classId, dCourseId);
			}

			@Override
			public int getCount() {
				return 4;
			}
		});

		// 打开了新的课程页时关闭这一个
		courseReceiver = new CourseReceiver();
		IntentFilter filter = new IntentFilter("com.courseactivity");
		// The flag argument exists from Android 13 on; RECEIVER_NOT_EXPORTED accepts only
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(courseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(courseReceiver, filter);
		}

		if (vArrayListExchange.size() != 0) {
			showExchangeDialog();
		}
	}

	/** 询问是否兑换：兑换和取消都交给目录页（CoursePageReceiver），它处理完后发 123 关闭对话框 */
	private void showExchangeDialog() {
		exchangeDialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so only a page reply with 123 closes it.
		exchangeDialog.setCancelable(false);
		exchangeDialog.show();
		// The layout is set after show() because AlertDialog installs its own content when first
		// shown, and that would replace a layout set earlier.
		exchangeDialog.getWindow().setContentView(R.layout.view_dialog_exchange);
		// Both buttons route to this activity's onClick, which forwards the choice to the pages.
		exchangeDialog.getWindow().findViewById(R.id.dialog_yes).setOnClickListener(this);
		exchangeDialog.getWindow().findViewById(R.id.dialog_no).setOnClickListener(this);
	}

	private void sendCoursePage(int code) {
		Intent intent = new Intent("CoursePageReceiver");
		intent.putExtra("CODE", code);
		sendBroadcast(intent);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1: // 播放选中的课时：编号,播放地址,名称
				// Index 1 is the play address and index 2 is the title; index 0 is not read.
				String[] lesson = (String[]) msg.obj;
				((TextView) findViewById(R.id.course_title)).setText(lesson[2]);
				course_video.setVideoURI(Uri.parse(lesson[1]));
				course_video.start();
				break;
			case 123: // 兑换结束
				// exchangeDialog is null when the page opened without an exchange entry, so a 123
				// message is then ignored.
				if (exchangeDialog != null) {
					exchangeDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_back:
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.button_title_down:
			startActivity(new Intent(this, DownloadCourseActivity.class));
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.dialog_yes:
			sendCoursePage(CoursePageActivity.EXCHANGE_CODE);
			break;
		case R.id.dialog_no:
			sendCoursePage(CoursePageActivity.FINISH_CODE);
			break;
		}
	}

	/** 登录页（会员页）返回后刷新课程（是否已购买、已兑换） */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever the request and result codes are.
		sendCoursePage(CoursePageActivity.USER_UPDATE_CODE);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(courseReceiver);
		// These receivers are static fields of the page classes; each is unregistered from this
		// activity's context.
		unregister(CoursePageActivity.vCoursePageReceiver);
		unregister(CoursePageCommentActivity.vCoursePageCommentReceiver);
		unregister(CoursePageAskActivity.coursePageAskReceiver);
		course_video.stopPlayback();
		super.onDestroy();
	}

	/** 取消各页注册的广播（已换成新课程页的就不是这一页的了） */
	private void unregister(BroadcastReceiver receiver) {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// 不是在这一页注册的
		}
	}

	class CourseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
