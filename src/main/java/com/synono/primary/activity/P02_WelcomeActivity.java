/*
 * First-run guide: builds one image page and one indicator dot for each entry in PAGES and gives
 * the pages to a ViewPager. This activity is passed to the pager adapter, the page-change listener
 * and the click listeners. enter() opens the home screen and finishes the guide, so Back does not
 * return to it.
 */
package com.synono.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synono.primary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面：首次启动时显示，最后一页进入首页
 */
public class P02_WelcomeActivity extends BaseActivity {

	/** 引导页的图片 */
	private static final int[] PAGES = { R.drawable.ydy1, R.drawable.ydy2 };

	/** 页脚的圆点 */
	View[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p02_welcomeactivity);
		List<View> pages = new ArrayList<View>();
		LinearLayout dotGroup = (LinearLayout) findViewById(R.id.welcome_dots);
		// One dot per page, in the same order, so dots[i] belongs to page i.
		dots = new View[PAGES.length];
		int size = getResources().getDimensionPixelSize(R.dimen.welcome_dot_size);
		for (int i = 0; i < PAGES.length; i++) {
			View page = getLayoutInflater().inflate(R.layout.p02_welcomeactivity_itemview, null);
			((ImageView) page.findViewById(R.id.welcome_item_image)).setImageResource(PAGES[i]);
			pages.add(page);
			dots[i] = new View(activity);
			// Only the first dot starts filled, matching the first page shown.
			dots[i].setBackgroundResource(i == 0 ? R.drawable.guide_icon_dot_fill : R.drawable.guide_icon_dot_idle);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Half a dot's size on each side puts one full dot size between neighbouring dots.
			params.leftMargin = params.rightMargin = size / 2;
			dotGroup.addView(dots[i], params);
		}
		// 最后一页点击也进入首页
		pages.get(PAGES.length - 1).setOnClickListener(new EnterClickListener(this));
		ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
		pager.setAdapter(new WelcomePagerAdapter(this, pages));
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		findViewById(R.id.next_button).setOnClickListener(new EnterButtonListener(this));
	}

	/** 进入首页 */
	void enter() {
		startActivity(new Intent(activity, P03_HomeActivity.class));
		finish();
	}
}
