/*
 * Hosts the main screen as a three-pane sliding menu whose left, right and center frames are
 * filled with fragments. onCreate sizes the panes from the screen width and inflates the three
 * frames. In one transaction it then places the left and member-center fragments and picks the
 * center fragment from the cached user's state. Other code drives the screen through the public
 * methods: the show methods slide a pane into view, showCenterFragment swaps the center fragment
 * by tag, and the listener setters forward scroll callbacks to the menu. Every center swap also
 * records that fragment's name as the mode in the CacheManager singleton.
 */
package com.dalsadex.primaryschool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.dalsadex.download.service.DownloadService;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.core.SlidingMenu;
import com.dalsadex.primaryschool.core.SlidingView;
import com.dalsadex.primaryschool.ui.exam.ExamListAct;
import com.dalsadex.primaryschool.ui.hotcourse.MainActivity;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.dalsadex.primaryschool.view.HomeFragment;
import com.dalsadex.primaryschool.view.LeftFragment;
import com.dalsadex.primaryschool.view.MemberCenterFragment;

/**
 * 首页
 */
public class SlidingActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;
	private MainActivity centerFragment;
	private HomeFragment center2Fragment;
	private LeftFragment leftFragment;
	private MemberCenterFragment rightFragment;
	/**
	 * Shared by onCreate and showCenterFragment. Each of them begins a fresh transaction here
	 * before replacing, because a transaction that has been committed cannot be committed again.
	 */
	FragmentTransaction transaction;
	private DisplayMetrics dm;
	private Dao dao;
	/**
	 * Set by the first back press; the next back press exits the app.
	 */
	boolean isExit = false;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sliding_act);
		dm = new DisplayMetrics();
		dao = new Dao(this);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division runs before the multiplication. For a 1080-pixel-wide screen the menu
		// gets 1080/5*4 = 864 and 1080/6*2 = 360; for 1081 pixels the values stay 864 and 360.
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		// 设置三个子视图对齐屏幕宽度
		mSlidingMenu.setAlignScreenWidth(dm.widthPixels / 5 * 4,
				dm.widthPixels / 6 * 2);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.left_frame, null));

		mSlidingMenu.setRightView(getLayoutInflater().inflate(
				R.layout.right_frame, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.home_frame, null));

		transaction = getSupportFragmentManager().beginTransaction();

		leftFragment = new LeftFragment();
		transaction.replace(R.id.left_frame, leftFragment);
		rightFragment = new MemberCenterFragment();
		transaction.replace(R.id.right_frame, rightFragment);
		// HomeFragment becomes the center only when a user is cached, dao.grade accepts that
		// user's name and the cached grade is non-null. It then gets an empty "type" argument. The
		// three other paths all fall back to MainActivity.
		if (CacheManager.getInstance().getUserInfo() != null) {
			if (dao.grade(CacheManager.getInstance().getUserInfo()
					.getUserName())) {
				if (CacheManager.getInstance().getUserInfo().getGrade() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "");
					center2Fragment = new HomeFragment();
					center2Fragment.setArguments(bundle);
					transaction.replace(R.id.center_frame, center2Fragment);

					CacheManager.getInstance().setMode("HomeFragment");
				} else {
					centerFragment = new MainActivity();
					transaction.replace(R.id.center_frame, centerFragment);

					CacheManager.getInstance().setMode("MainActivity");
				}
			} else {
				centerFragment = new MainActivity();
				transaction.replace(R.id.center_frame, centerFragment);

				CacheManager.getInstance().setMode("MainActivity");
			}
		} else {
			centerFragment = new MainActivity();
			transaction.replace(R.id.center_frame, centerFragment);

			CacheManager.getInstance().setMode("MainActivity");
		}

		// The left, right and center replacements are committed together, so all three frames are
		// filled in one step.
		transaction.commit();
	}

	public void showLeft() {
		mSlidingMenu.showLeftView();
	}

	public void showRight() {
		mSlidingMenu.showRightView();
	}

	public void showCenter() {
		mSlidingMenu.showCenterView();
	}

	/**
	 * Swaps the center fragment by tag. "logout" shows MainActivity and ignores the bundle,
	 * "HomAct" shows HomeFragment with the bundle, and "ExamAct" shows ExamListAct with the
	 * bundle. Any other tag commits an empty transaction, leaving both the fragment and the mode
	 * unchanged. A null tag throws NullPointerException.
	 */
	public void showCenterFragment(String tag, Bundle bundle) {
		transaction = getSupportFragmentManager().beginTransaction();
		if (tag.equals("logout")) {
			// 退出登录
			centerFragment = new MainActivity();
			transaction.replace(R.id.center_frame, centerFragment);

			CacheManager.getInstance().setMode("MainActivity");
		} else if (tag.equals("HomAct")) {
			center2Fragment = new HomeFragment();
			center2Fragment.setArguments(bundle);
			transaction.replace(R.id.center_frame, center2Fragment);

			CacheManager.getInstance().setMode("HomeFragment");
		} else if (tag.equals("ExamAct")) {
			ExamListAct examFragment = new ExamListAct();
			examFragment.setArguments(bundle);
			transaction.replace(R.id.center_frame, examFragment);

			CacheManager.getInstance().setMode("ExamListAct");
		}

		transaction.commit();
	}

	public void setOnScrollOpenListener(
			SlidingView.OnScrollOpenListener mOnScrollOpenListener) {
		mSlidingMenu.setOnScrollOpenListener(mOnScrollOpenListener);
	}

	public void setOnScrollCloseListener(
			SlidingView.OnScrollCloseListener mOnScrollCloseListener) {
		mSlidingMenu.setOnScrollCloseListener(mOnScrollCloseListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only sets isExit and shows a prompt. A second press finishes the
		// activity, stops DownloadService and ends the process with System.exit. Other keys do
		// nothing here, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				UniversalMethod.toastShow("再按一次退出程序");
			} else {
				finish();
				Intent i = new Intent(SlidingActivity.this,
						DownloadService.class);
				stopService(i);
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
