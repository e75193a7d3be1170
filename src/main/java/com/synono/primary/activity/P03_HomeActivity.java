/*
 * Main screen: a RadioGroup of tabs chooses which activity runs inside a FrameLayout through the
 * group's LocalActivityManager. switchTab maps a tab id to an activity class and replaces the
 * container's content with that activity's window. A receiver registered in onCreate and removed
 * in onDestroy handles requests to jump to the training or course page. At start-up an update
 * prompt appears when the installed version is not the newest.
 */
package com.synono.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synono.primary.R;
import com.synono.primary.module.course.activity.C01_CourseHomeActivity;
import com.synono.primary.module.homePage.activity.H01_HomePageActivity;
import com.synono.primary.module.information.activity.I01_InformationHomeActivity;
import com.synono.primary.module.own.activity.O01_OwnHomeActivity;
import com.synono.primary.module.training.activity.T01_TrainingHomeActivity;

/**
 * 首页：底部标签栏，各标签的页面在中间的容器里运行
 */
public class P03_HomeActivity extends BaseActivityGroup {

	/** 标签页的容器 */
	private FrameLayout container;
	RadioButton meHomeButton;
	RadioButton courseHomeButton;

	/** 跳转到练习、课程频道的广播 */
	private BroadcastReceiver navigationReceiver = new HomeNavigationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p03_homeactivity);
		container = (FrameLayout) findViewById(R.id.home_container);
		meHomeButton = (RadioButton) findViewById(R.id.me_home);
		courseHomeButton = (RadioButton) findViewById(R.id.course_home);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.home_tabs);
		tabs.setOnCheckedChangeListener(new HomeTabCheckListener(this));
		// check fires the listener set on the line above, which is why the listener is set first.
		tabs.check(R.id.home_home);

		// Both actions go to the one receiver.
		IntentFilter filter = new IntentFilter("com.synono.primary.gototraininghome");
		filter.addAction("com.synono.primary.gotocoursehome");
		registerReceiver(navigationReceiver, filter);

		// 启动时检查到新版本
		if (!dataManager.isNewestVersion(activity)) {
			dataManager.showUpdate(activity);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate.
		unregisterReceiver(navigationReceiver);
		super.onDestroy();
	}

	/** 切换到标签 checkedId 的页面 */
	static void switchTab(P03_HomeActivity activity, int checkedId) {
		Class<?> page;
		switch (checkedId) {
		case R.id.course_home:
			page = C01_CourseHomeActivity.class;
			break;
		// The me_home tab shows T01_TrainingHomeActivity.
		case R.id.me_home:
			page = T01_TrainingHomeActivity.class;
			break;
		case R.id.information_home:
			page = I01_InformationHomeActivity.class;
			break;
		case R.id.own_home:
			page = O01_OwnHomeActivity.class;
			break;
		// The default case covers home_home and any unlisted id.
		default:
			page = H01_HomePageActivity.class;
			break;
		}
		// The previous page's view is removed first, so only one page is shown.
		activity.container.removeAllViews();
		// Each page's simple class name is its id in the LocalActivityManager, giving every tab
		// one fixed id.
		activity.container.addView(activity.getLocalActivityManager()
				.startActivity(page.getSimpleName(), new Intent(activity, page)).getDecorView(),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
