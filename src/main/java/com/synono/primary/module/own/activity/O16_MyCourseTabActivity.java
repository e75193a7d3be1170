package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：学习中和已过期两个标签页，每页是一个课程列表页面
 */
public class O16_MyCourseTabActivity extends BaseActivityGroup {

	/** 标题栏的管理按钮，由课程列表页面设置它的点击事件 */
	private static Button manageButton;

	ViewPager viewPager;

	/** 标签页的视图 */
	List<View> pages = new ArrayList<View>();

	private RadioGroup tabGroup;

	/**
	 * Static so the tab pages, which run as child activities, can reach it; it holds the button of
	 * the most recently created instance.
	 */
	static Button getManageButton() {
		return manageButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o16_mycoursetab);

		manageButton = (Button) findViewById(R.id.course_manage);
		// Starts with a listener that does nothing.
		manageButton.setOnClickListener(new NoopClickListener(this));
		// One child activity per tab, tabid 0 and 1, started under "tab0" and "tab1"; their decor
		// views are added in order, so page index equals tabid.
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent(this, O17_CourseListActivity.class);
			intent.putExtra("tabid", i);
			pages.add(getLocalActivityManager().startActivity("tab" + i, intent).getDecorView());
		}

		viewPager = (ViewPager) findViewById(R.id.course_pager);
		viewPager.setAdapter(new TabPagerAdapter(this));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.course_tabs);
		tabGroup.setOnCheckedChangeListener(new MyCourseTabCheckedListener(this));
		MyCourseTabClickListener tabClickListener = new MyCourseTabClickListener(this);
		findViewById(R.id.tabText08).setOnClickListener(tabClickListener);
		findViewById(R.id.tabText09).setOnClickListener(tabClickListener);
	}

	/** 页面滑动时禁用标签按钮 */
	void setTabsEnabled(boolean enabled) {
		findViewById(R.id.frame18).setEnabled(enabled);
		findViewById(R.id.frame19).setEnabled(enabled);
	}

	void checkTab(int id) {
		tabGroup.check(id);
	}
}
