/*
 * Hosts the offline-cache screen. Two child activities, O08_MovieDownedActivity under id "downed"
 * and O09_MovieDowningActivity under id "downing", are started through the LocalActivityManager,
 * and their decor views become the two ViewPager pages. The tabs, tab images and pager are wired
 * to listener classes that receive this activity. The title's right button flips editMode and
 * pushes it into both children, and the checkbox starts DownloadService with a servicetype code
 * whenever it changes. Both children must already be started before checkTab or onClick runs,
 * since those methods cast the results of getActivity.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivityGroup;
import com.synono.primary.module.course.downService.DownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存：已下载和正在下载两页
 */
public class O07_MovieBUfferActivity extends BaseActivityGroup implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	ViewPager viewPager;
	/**
	 * Index 0 is the downed view and index 1 the downing view, in the order onCreate adds them.
	 */
	List<View> pages = new ArrayList<View>();
	// 缓存是否在进行（全部开始 / 全部暂停）
	boolean bufferEnabled = true;
	private RadioGroup tabGroup;
	private boolean editMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o07_moviebufferactivity);
		showTitleRes(R.string.title_movie_buffer, R.color.buffer_title_text, R.color.buffer_title_bg);
		showBackIcon(R.drawable.buffer_back);
		setRightButtonText(this, getString(R.string.button_manage), R.color.buffer_title_text);

		pages.add(getLocalActivityManager().startActivity("downed",
				new Intent(this, O08_MovieDownedActivity.class)).getDecorView());
		pages.add(getLocalActivityManager().startActivity("downing",
				new Intent(this, O09_MovieDowningActivity.class)).getDecorView());

		viewPager = (ViewPager) findViewById(R.id.ownmoviebuffer_viewpager);
		viewPager.setAdapter(new BufferPagerAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		tabGroup = (RadioGroup) findViewById(R.id.menu_ownmoviebuffer_group);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		TabClickListener tabClickListener = new TabClickListener(this);
		findViewById(R.id.tabImage06).setOnClickListener(tabClickListener);
		findViewById(R.id.tabImage07).setOnClickListener(tabClickListener);

		CheckBox toggle = (CheckBox) findViewById(R.id.ownmoviebuffer_toggle);
		// The initial state is set before the listener is attached, so it does not fire
		// onCheckedChanged and start the service during creation.
		toggle.setChecked(bufferEnabled);
		toggle.setOnCheckedChangeListener(this);
		// A tap toggles the checkbox first, which runs onCheckedChanged, and only then calls this
		// click listener.
		toggle.setOnClickListener(new MovieBufferToggleListener(this));

		// 从缓存页面进入时显示正在下载
		if (getIntent().getBooleanExtra("isLeft", true)) {
			// isLeft defaults to true, so with no extra the first tab is checked and the downed
			// list is reloaded; only an explicit false selects the second tab.
			checkTab(R.id.menu_ownmoviebuffer_videotab);
		} else {
			checkTab(R.id.menu_ownmoviebuffer_videotab2);
		}
	}

	/** 选中标签，已下载页重新读取列表 */
	void checkTab(int id) {
		tabGroup.check(id);
		// Only the first tab triggers a reload; selecting the second tab just checks it.
		if (id == R.id.menu_ownmoviebuffer_videotab) {
			((O08_MovieDownedActivity) getLocalActivityManager().getActivity("downed")).loadData();
		}
	}

	/** 编辑（管理）状态切换 */
	@Override
	public void onClick(View v) {
		// Each press toggles, so two presses return to the non-edit state; each child's
		// setEditMode also clears its own selection.
		editMode = !editMode;
		((O08_MovieDownedActivity) getLocalActivityManager().getActivity("downed")).setEditMode(editMode);
		((O09_MovieDowningActivity) getLocalActivityManager().getActivity("downing")).setEditMode(editMode);
		setRightButtonText(null, getString(editMode ? R.string.button_complete : R.string.button_manage),
				R.color.buffer_title_text);
	}

	/** 全部开始或全部暂停 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		bufferEnabled = isChecked;
		Intent service = new Intent(this, DownloadService.class);
		// Checked sends 14 and unchecked sends 11; DownloadService interprets the codes.
		service.putExtra("servicetype", isChecked ? 14 : 11);
		startService(service);
	}
}
