/*
 * Runs the course home screen: a row of radio-button tabs above a ViewPager of CourseListFragment
 * pages, tied to one grade. onCreate fills the view references and tab titles, and onResume or
 * onActivityResult supply the grade from UserSession or from the grade picker. Each grade change
 * calls reloadFragments, which builds one fragment per title, attaches the pager adapter and
 * listeners, then inflates the tabs. The tab and page listener classes receive this activity so
 * they can keep tabs and pages in step. initViews must run before any reload, because
 * reloadFragments relies on titles and fragments being non-null.
 */
package com.synono.primary.module.course.activity;

import android.app.Service;
import android.content.Intent;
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
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseFragmentActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.view.ownview.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class C01_CourseHomeActivity extends BaseFragmentActivity {

	private SyncHorizontalScrollView tabScrollView;
	private RelativeLayout tabContainer;
	private RadioGroup tabGroup;
	private ImageView indicator;
	private LayoutInflater inflater;
	ViewPager viewPager;
	private CoursePagerAdapter pagerAdapter;
	private DisplayMetrics metrics;
	private List fragments;
	private List titles;
	private int indicatorWidth;
	/**
	 * Starts empty and is replaced by the grade id from the session on resume or from the picker
	 * result, just before the pages are rebuilt.
	 */
	String gradeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_home);
		setGestureEnabled(false);
		initViews();
		findViewById(R.id.topbar_title).setOnClickListener(
				new GradeClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no stored grade name, the grade picker opens and nothing is loaded until a grade
		// exists.
		if (UserSession.getInstance(activity).getGradeName().equals("")) {
			startActivity(new Intent(activity, C02_CourseChoiceGrade.class));
		} else {
			// Reloads only when the title shows neither the stored grade name nor the placeholder
			// prompt, so resuming on an unchanged grade does not rebuild the pages.
			if (!((TextView) findViewById(R.id.titletxt)).getText()
					.toString()
					.equals(UserSession.getInstance(activity).getGradeName())
					&& !((TextView) findViewById(R.id.titletxt)).getText()
							.toString()
							.equals(getString(R.string.msg_index_grade_select))) {
				showTitle(UserSession.getInstance(activity).getGradeName(), R.color.gray_deep,
						R.color.theme_color);
				gradeId = UserSession.getInstance(activity).getGradeId();
				reloadFragments();
			}
		}
	}

	private void initViews() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		titles = new ArrayList();
		titles.add(getResources().getString(R.string.msg_course_tab1));
		titles.add(getResources().getString(R.string.msg_course_tab2));
		titles.add(getResources().getString(R.string.msg_course_tab3));
		titles.add(getResources().getString(R.string.msg_course_tab4));
		fragments = new ArrayList();
		tabScrollView = (SyncHorizontalScrollView) findViewById(R.id.course_tab_container);
		tabContainer = (RelativeLayout) findViewById(R.id.course_tab_layout);
		tabGroup = (RadioGroup) findViewById(R.id.course_tab_group);
		indicator = (ImageView) findViewById(R.id.course_tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.course_viewpager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any RESULT_OK result must carry the "gradename" and
		// "gradeid" extras; without them the title and gradeId get null.
		if (resultCode == RESULT_OK) {
			showTitle(data.getStringExtra("gradename"), R.color.gray_deep,
					R.color.theme_color);
			gradeId = data.getStringExtra("gradeid");
			reloadFragments();
		}
	}

	/**
	 * Colours the chosen tab with the theme colour and selected shape and clicks it, so the
	 * group's checked-change listener fires; all other tabs get gray text on a theme-colour
	 * background.
	 */
	void selectTab(int selectedIndex) {
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			if (selectedIndex == i) {
				((RadioButton) tabGroup.getChildAt(i))
						.setTextColor(getResources().getColor(
								R.color.theme_color));
				((RadioButton) tabGroup.getChildAt(i))
						.setBackgroundResource(R.drawable.shape_select_rect);
				((RadioButton) tabGroup.getChildAt(i)).performClick();
			} else {
				((RadioButton) tabGroup.getChildAt(i))
						.setTextColor(getResources().getColor(R.color.gray));
				((RadioButton) tabGroup.getChildAt(i)).setBackgroundColor(
						getResources().getColor(R.color.theme_color));
			}
		}
	}

	private void setupViewPager(final List fragments) {
		FragmentManager manager = getSupportFragmentManager();
		pagerAdapter = new CoursePagerAdapter(this, manager, fragments);
		viewPager.setAdapter(pagerAdapter);
		// The tab and page listeners are registered here, before setupTabs clicks the first tab,
		// so that click already reaches the checked-change listener.
		tabGroup.setOnCheckedChangeListener(new CourseTabCheckedListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(0);
	}

	private boolean isTabsFitScreen() {
		boolean isFit = false;
		int screenWidth = metrics.widthPixels;
		int tabsTotalWidth = 0;
		for (int i = 0; i < titles.size(); i++) {
			int textWidth = getResources().getDimensionPixelOffset(
					R.dimen.radio_text_width);
			// Each tab is estimated as the per-character text width times the title length plus
			// one scroll gap; with 4 two-character titles, 30px per character and a 20px gap, the
			// total is 4 × 80 = 320px.
			tabsTotalWidth += (textWidth * ((String) titles.get(i)).length() + getResources()
					.getDimensionPixelOffset(R.dimen.radio_scroll_space));
		}
		if (screenWidth >= tabsTotalWidth) {
			isFit = true;
		}
		return isFit;
	}

	private void setupTabs(List titles) {
		if (isTabsFitScreen()) {
			// Splits the screen evenly between tabs, e.g. 1080px / 4 tabs = 270px for the
			// indicator.
			indicatorWidth = metrics.widthPixels / titles.size();
			ViewGroup.LayoutParams indicatorParams = indicator
					.getLayoutParams();
			indicatorParams.width = indicatorWidth;
			indicator.setLayoutParams(indicatorParams);
		}
		tabScrollView.configure(tabContainer, null, null, this);
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		tabGroup.removeAllViews();
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				getResources().getDimensionPixelOffset(R.dimen.radio_width),
				getResources().getDimensionPixelOffset(R.dimen.radio_height));
		int scrollSpace = metrics.widthPixels
				- getResources().getDimensionPixelOffset(
						R.dimen.radio_scroll_offset);
		// Screen width less the scroll offset is split into quarters, minus one tab width; e.g.
		// (1080 − 40) / 4 − 200 = 60px, which middle tabs share as 30px per side.
		int marginLeftRight = (scrollSpace / 4)
				- getResources().getDimensionPixelOffset(R.dimen.radio_width);
		for (int i = 0; i < titles.size(); i++) {
			if (i == 0) {
				params.setMargins(0, 0, marginLeftRight, 0);
			} else if (i == 1) {
				params.setMargins(marginLeftRight / 2, 0, marginLeftRight / 2,
						0);
			} else if (i == 2) {
				params.setMargins(marginLeftRight / 2, 0, marginLeftRight / 2,
						0);
			} else if (i == 1) {
				params.setMargins(marginLeftRight, 0, 0, 0);
			}
			RadioButton tab = (RadioButton) inflater.inflate(
					R.layout.item_course_tab, null);
			// The view id equals the tab's position, so the checked id maps straight to a page
			// index.
			tab.setId(i);
			tab.setText((CharSequence) this.titles.get(i));
			tabGroup.addView(tab, params);
		}
		// Starts on the first page and clicks and colours the first tab, because the group was
		// just emptied and holds no checked tab.
		viewPager.setCurrentItem(0);
		((RadioButton) tabGroup.getChildAt(0)).performClick();
		((RadioButton) tabGroup.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.theme_color));
	}

	/**
	 * Calls onDestroy directly on each old fragment, then creates one new CourseListFragment per
	 * title.
	 */
	public void reloadFragments() {
		if (fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				((Fragment)fragments.get(i)).onDestroy();
			}
			fragments.clear();
		}
		for (int j = 0; j < titles.size(); j++) {
			fragments.add(new CourseListFragment());
		}
		// The pager must be set up before the tabs; setupTabs clicks the first tab, which expects
		// the listeners and adapter to be in place.
		setupViewPager(fragments);
		setupTabs(titles);
		// Keeps every page alive off-screen; with 4 titles the limit is 3.
		viewPager.setOffscreenPageLimit(titles.size() - 1);
	}

}
