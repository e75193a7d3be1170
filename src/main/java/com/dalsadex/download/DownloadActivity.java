/*
 * Manages downloads in two tabs: an in-progress list refreshed by polling the application's
 * download items every 1.5 seconds, and a finished list loaded from the database for the current
 * user. onCreate sets the layout, then viewId binds the views, starts the download service when no
 * items exist, and starts the polling runnable, which onDestroy removes. The tab buttons swap
 * which list is visible and set isCourseOn, which the edit button reads to choose which adapter
 * gets the edit state. The finished-list adapter is given handlerUpdate, so a message with arg1 of
 * 1 reloads that list.
 */
package com.dalsadex.download;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalsadex.download.service.DownloadMovieItem;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadActivity extends BaseActivity implements
		View.OnClickListener {

	/***
	 * 返回按钮
	 */
	Button button_back;

	/***
	 * 进行中的按钮
	 */
	Button button_course_left;

	/***
	 * 已结束的按钮
	 */
	Button button_course_right;

	/***
	 * 编辑按钮
	 */
	Button button_delete;

	/***
	 * 正在下载列表
	 */
	ListView download_list;

	/***
	 * 完成下载列表
	 */
	ListView download_finish_list;
	/**
	 * True while the in-progress tab is shown; the left tab sets it true and the right tab false,
	 * and both the edit button and addInfo read it.
	 */
	Boolean isCourseOn = true;

	/***
	 * 删除按钮， 用于是否要显示在列表内列表子项显示出来
	 */
	Boolean isDeleteOn = false;

	/**
	 * Created with the activity, so the polling runnable runs on the UI thread; onDestroy removes
	 * the pending callback so polling stops with the activity.
	 */
	Handler handler = new Handler();
	// 每1.5秒刷新一次正在下载列表
	private Runnable runnable = new Runnable() {
		public void run() {
			movies = getMyApp().getDownloadItems();
			// When the application returns null, the adapter keeps its old rows, but the runnable
			// is still rescheduled below.
			if (movies != null) {
				if (vDownloadActivityAdapter != null) {
					vDownloadActivityAdapter.setMovies(movies);
					vDownloadActivityAdapter.notifyDataSetChanged();
				} else {
					// The first non-null poll creates the adapter with the in-progress list view;
					// later polls only hand it the new list and redraw.
					vDownloadActivityAdapter = new DownloadActivityAdapter(
							getmContext(), download_list, movies);
				}

			}
			// Reposting itself keeps the cycle going, e.g. polls at 0, 1.5 and 3 seconds after
			// viewId.
			handler.postDelayed(this, 1500);
		}
	};

	Handler handlerUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 of 1 is handled; any other value is ignored.
			switch (msg.arg1) {
			case 1:
				// An existing adapter is emptied and refilled from the database; otherwise a new
				// one is created and attached to the finished list.
				if (vDownloadFinishActivityAdapter != null) {
					vDownloadFinishActivityAdapter.cleanArray();
					vDownloadFinishActivityAdapter.addInfo(getDownloadFinish(),
							isCourseOn);
					vDownloadFinishActivityAdapter.notifyDataSetChanged();
				} else {
					vDownloadFinishActivityAdapter = new DownloadFinishActivityAdapter(
							DownloadActivity.this, getDownloadFinish(),
							handlerUpdate);
					download_finish_list
							.setAdapter(vDownloadFinishActivityAdapter);
				}
				break;
			}
		}
	};

	List<DownloadMovieItem> movies;

	DownloadActivityAdapter vDownloadActivityAdapter;
	DownloadFinishActivityAdapter vDownloadFinishActivityAdapter;
	Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		setmContext(this);
		initView();
		viewId();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void viewId() {
		button_back = (Button) findViewById(R.id.button_title_back);
		button_delete = (Button) findViewById(R.id.button_title_delete);
		button_course_left = (Button) findViewById(R.id.button_course_left);
		button_course_right = (Button) findViewById(R.id.button_course_right);
		download_list = (ListView) findViewById(R.id.download_list);
		download_finish_list = (ListView) findViewById(R.id.download_finish_list);

		button_course_right.setOnClickListener(this);
		button_course_left.setOnClickListener(this);
		button_back.setOnClickListener(this);
		button_delete.setOnClickListener(this);

		// The service is started only when the application holds no download items, so reopening
		// while items exist does not start it again.
		if (getMyApp().getDownloadItems() == null
				|| getMyApp().getDownloadItems().size() == 0) {
			Intent i = getServerIntent();
			i.putExtra("servicetype", 10);
			startService(i);
		}
		// A delay of 0 runs the first refresh on the next pass of the message loop instead of
		// after 1.5 seconds.
		handler.postDelayed(runnable, 0);
	}

	private ArrayList<HashMap<String, Object>> getDownloadFinish() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Finished downloads are the rows Dao returns for "2" and the cached user's name; this
		// result replaces the empty list created above.
		list = Dao.getDownloadList("2", CacheManager.getInstance()
				.getUserInfo().getUserName());
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_back:

			this.finish();
			overridePendingTransition(
					com.dalsadex.primaryschool.R.anim.slide_up_in,
					R.anim.slide_down_out);

			break;
		case R.id.button_title_delete:
			// Each press flips isDeleteOn, but only the adapter of the tab now shown receives it,
			// so the other keeps its previous edit state.
			if (!isDeleteOn) {
				isDeleteOn = true;
			} else {
				isDeleteOn = false;
			}

			if (isCourseOn) {
				vDownloadActivityAdapter.setEditState(isDeleteOn);
				vDownloadActivityAdapter.notifyDataSetChanged();
			} else {
				vDownloadFinishActivityAdapter.setEditState(isDeleteOn);
				vDownloadFinishActivityAdapter.notifyDataSetChanged();
			}

			break;
		case R.id.button_course_left:
			button_course_left.setTextColor(getResources().getColor(
					R.color.white));
			button_course_left.setBackgroundResource(R.drawable.course_left_on);
			button_course_right.setTextColor(0xFFAAD991);
			button_course_right
					.setBackgroundResource(R.drawable.course_right_off);
			isCourseOn = true;
			// Leaving the finished tab empties its adapter, so its rows are reloaded the next time
			// the right tab is chosen.
			if (vDownloadFinishActivityAdapter != null) {
				vDownloadFinishActivityAdapter.cleanArray();
				vDownloadFinishActivityAdapter.notifyDataSetChanged();
			}
			download_finish_list.setVisibility(View.INVISIBLE);
			download_list.setVisibility(View.VISIBLE);
			vDownloadActivityAdapter.notifyDataSetChanged();
			break;
		case R.id.button_course_right:
			button_course_right.setTextColor(getResources().getColor(
					R.color.white));
			button_course_right
					.setBackgroundResource(R.drawable.course_right_on);
			button_course_left.setTextColor(0xFFAAD991);
			button_course_left.setBackgroundResource(R.drawable.course_left_off);
			isCourseOn = false;
			download_finish_list.setVisibility(View.VISIBLE);
			download_list.setVisibility(View.INVISIBLE);
			// Each visit to the finished tab queries the database again, so downloads finished
			// since the last visit appear.
			if (vDownloadFinishActivityAdapter != null) {
				vDownloadFinishActivityAdapter.cleanArray();
				vDownloadFinishActivityAdapter.addInfo(getDownloadFinish(),
						isCourseOn);
				vDownloadFinishActivityAdapter.notifyDataSetChanged();
			} else {
				vDownloadFinishActivityAdapter = new DownloadFinishActivityAdapter(
						DownloadActivity.this, getDownloadFinish(),
						handlerUpdate);
				download_finish_list
						.setAdapter(vDownloadFinishActivityAdapter);
			}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 limits this to the first press, so holding back does not call finish
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			this.finish();
			overridePendingTransition(
					com.dalsadex.primaryschool.R.anim.slide_up_in,
					R.anim.slide_down_out);

		}
		// Returns false for every key, so the activity reports no key event as handled.
		return false;
	}

}
