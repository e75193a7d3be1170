/*
 * Shows information categories as radio-button tabs in a horizontal scroll strip above a ViewPager
 * that holds one InfoListFragment per category. onCreate builds the views and starts a load with
 * loadListener, and reload() rebuilds pages and tabs from the current contents of classes, so
 * classes must be filled before it runs. Tab and page listeners receive this activity, and
 * switchTab is the package-level way to reach selectTab, which recolors tabs, scrolls the strip
 * and stores the selected category in static fields read through getCurrentClassId.
 */
package com.synono.primary.module.information.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.synono.primary.R;
import com.synono.primary.activity.BaseFragmentActivity;
import com.synono.primary.module.information.model.InfoCategory;
import com.synono.primary.view.ownview.SyncHorizontalScrollView;
import com.ruking.library.util.http.DataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资讯首页
 */
@SuppressLint("InflateParams")
public class I01_InformationHomeActivity extends BaseFragmentActivity {

	private SyncHorizontalScrollView tabScroll;
	private RadioGroup tabGroup;
	private RelativeLayout tabContainer;
	private ImageView indicator;
	private int tabMargin;
	/**
	 * Static, so the last selected category is shared by every instance and is readable without an
	 * activity reference.
	 */
	private static String currentClassName;
	private static int currentClassId;
	private LayoutInflater inflater;
	ViewPager viewPager;
	private List fragments;
	private DisplayMetrics metrics;
	/**
	 * InfoCategory items in tab order; index i matches tab i and fragment i.
	 */
	List classes;
	private int tabWidth;
	int currentPosition;
	private InfoPagerAdapter adapter;
	DataListener loadListener = new ClassLoadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_information_home);

		showTitleRes(R.string.information_title,
				Integer.valueOf(R.color.blue_title),
				Integer.valueOf(R.color.white));
		setGestureEnabled(false);
		tabMargin = getResources().getDimensionPixelOffset(R.dimen.tabmargin);

		initViews();

		// The request is started only after initViews, so the pager, tab group and lists already
		// exist when loadListener is called.
		loader.execute(1, loadListener);
	}

	private void initViews() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		classes = new ArrayList();
		fragments = new ArrayList();
		tabScroll = (SyncHorizontalScrollView) findViewById(R.id.tabscroll);
		tabContainer = (RelativeLayout) findViewById(R.id.tabcontainer);
		tabGroup = (RadioGroup) findViewById(R.id.tabgroup);

		indicator = (ImageView) findViewById(R.id.indicator);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void setupViewPager(List fragments) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		adapter = new InfoPagerAdapter(this, fragmentManager, fragments);
		viewPager.setAdapter(adapter);

		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		// Both listeners are attached before setupTabs adds any buttons, so the performClick calls
		// made there already reach TabCheckListener.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		viewPager.setCurrentItem(0);
	}

	// 供同包的监听器切换标签
	static void switchTab(I01_InformationHomeActivity activity, int position) {
		activity.selectTab(position);
	}

	/**
	 * Assumes classes holds at least as many entries as tabGroup has children, because the
	 * selected index is looked up in classes.
	 */
	private void selectTab(int i) {
		for (int j = 0; j < tabGroup.getChildCount(); j++) {
			if (i == j) {
				((RadioButton) tabGroup.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.white));
				((RadioButton) tabGroup.getChildAt(j)).performClick();
				((RadioButton) tabGroup.getChildAt(j))
						.setBackgroundResource(R.drawable.bg_tab_selected);
				currentClassId = ((InfoCategory) classes.get(j)).getClassId();
				currentClassName = ((InfoCategory) classes.get(j)).getName();
			} else {
				((RadioButton) tabGroup.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.blackwordcolor));
				((RadioButton) tabGroup.getChildAt(j)).setBackgroundResource(R.drawable.tab);
			}

		}
		// The strip scrolls so that the selected tab lands where tab 1 sits, e.g. tab 3 with left
		// 300 and tab 1 with left 100 gives a scroll of 200. Tabs 0 and 1 use left 0, which
		// targets a scroll position at or before the start.
		if (tabGroup.getChildCount() > 1 && i < tabGroup.getChildCount()) {
			int left = 0;
			if (i > 1) {
				left = ((RadioButton) tabGroup.getChildAt(i)).getLeft();
			}
			tabScroll.smoothScrollTo(
					left - ((RadioButton) tabGroup.getChildAt(1)).getLeft(), 0);
		}
	}

	/**
	 * Estimates the strip width as each name's length times the text size plus a fixed gap, e.g.
	 * five 4-character names at 40px with a 20px gap need 5*180=900, which fits a 1080px screen.
	 */
	private boolean tabsFitScreen() {
		int width = metrics.widthPixels;
		int minSpace = 0;
		for (int i = 0; i < classes.size(); i++) {
			int textSize = getResources().getDimensionPixelOffset(
					R.dimen.tabtextsize);
			minSpace += textSize * ((InfoCategory) classes.get(i)).getName().length()
					+ getResources().getDimensionPixelOffset(R.dimen.tabspace);
		}
		return width >= minSpace;
	}

	private void setupTabs(List tabs) {
		// 检查宽度，决定是否自动填充屏幕
		if (tabsFitScreen()) {// 自动填充屏幕
			// Needs at least one tab, since this divides by tabs.size() and child 0 is read at the
			// end.
			tabWidth = metrics.widthPixels / tabs.size();
			ViewGroup.LayoutParams params = indicator.getLayoutParams();
			params.width = tabWidth;
			indicator.setLayoutParams(params);
		}
		tabScroll.configure(tabContainer, null, null, this);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabGroup.removeAllViews();
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				getResources().getDimensionPixelOffset(R.dimen.tabwidth),
				getResources().getDimensionPixelOffset(R.dimen.tabheight));
		// With a 1080px screen, a 60px margin and 200px tabs, this gives 1020/3-200=140, so the
		// first tab gets a 140px right margin and the others get 70px on each side.
		int padding = (metrics.widthPixels - getResources().getDimensionPixelOffset(
				R.dimen.tabmargin))
				/ 3 - getResources().getDimensionPixelOffset(R.dimen.tabwidth);

		for (int i = 0; i < classes.size(); i++) {
			if (i == 0) {
				params.setMargins(0, 0, padding, 0);
			} else {
				params.setMargins(padding / 2, 0, padding / 2, 0);
			}

			RadioButton tab = (RadioButton) inflater.inflate(
					R.layout.v_radiobutton, null);
			tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Ids equal positions, so a checked id maps straight to its index in classes.
			tab.setId(i);
			tab.setText(((InfoCategory) classes.get(i)).getName());
			tabGroup.addView(tab, params);
		}
		viewPager.setCurrentItem(0);
		((RadioButton) tabGroup.getChildAt(0)).performClick();
		((RadioButton) tabGroup.getChildAt(0)).setTextColor(getResources().getColor(
				R.color.white));
		((RadioButton) tabGroup.getChildAt(0))
				.setBackgroundResource(R.drawable.bg_tab_selected);
	}

	/***
	 * 按当前分类重建页面和标签
	 */
	public void reload() {
		// Old fragments get onDestroy called directly before the list is cleared and refilled with
		// one new fragment per class.
		if (fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				((Fragment) fragments.get(i)).onDestroy();
			}
			fragments.clear();
		}
		for (int i = 0; i < classes.size(); i++) {
			fragments.add(new InfoListFragment());
		}
		setupViewPager(fragments);
		setupTabs(classes);
		// Keeps every page alive. With a single class the limit is 0, and ViewPager raises any
		// value below 1 to 1.
		viewPager.setOffscreenPageLimit(classes.size() - 1);

	}

	public static int getCurrentClassId() {
		return currentClassId;
	}

}
