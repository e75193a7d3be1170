/*
 * Screen, built as an activity, that shows two switchable lists: downloads in progress, refreshed
 * by polling the application's item list every 1.5 seconds, and finished downloads, read from Dao
 * with "2" and the cached user's name. viewId wires the views. Only when a user is cached does it
 * ask the service to load items, if the app holds none, and start the poll; onDestroy removes the
 * poll. The two header buttons swap which list is visible, the delete button toggles edit mode on
 * the visible list's adapter, and the finished-list adapter reports back through handlerUpdate,
 * which rebuilds that list.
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
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalsadex.download.service.DownloadMovieItem;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadFragment extends BaseActivity implements View.OnClickListener {

	Button button_delete, button_course_left, button_course_right;
	ListView download_list, download_finish_list;
	/**
	 * isCourseOn is true while the in-progress list is shown; isDeleteOn is the edit-mode flag,
	 * and switching tabs does not reset it.
	 */
	Boolean isCourseOn = true, isDeleteOn = false;
	List<DownloadMovieItem> movies;
	DownloadActivityAdapter vDownloadActivityAdapter;
	DownloadFinishActivityAdapter vDownloadFinishActivityAdapter;
	Dialog proDialog;
	FrameLayout layoutTab1, layoutTab2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_fragment);
		// Stored before viewId starts the poll, because the runnable builds its adapter from
		// getmContext().
		setmContext(this);

		initView();
		viewId();
	}

	@Override
	public void onDestroy() {
		// Removes pending poll runs so the self-rescheduling runnable stops touching the views
		// once the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	Handler handler = new Handler();

	private void viewId() {
		layoutTab1 = (FrameLayout) findViewById(R.id.layout_tab1);
		layoutTab1.setOnClickListener(this);
		layoutTab2 = (FrameLayout) findViewById(R.id.layout_tab2);
		layoutTab2.setOnClickListener(this);
		button_delete = (Button) findViewById(R.id.button_title_delete);
		button_course_left = (Button) findViewById(R.id.button_course_left);
		button_course_right = (Button) findViewById(R.id.button_course_right);
		download_list = (ListView) findViewById(R.id.download_list);
		download_finish_list = (ListView) findViewById(R.id.download_finish_list);

		// One dimension, truncated to whole pixels by the cast, is used as the padding on all four
		// sides of both tab buttons.
		int p = (int) getResources().getDimension(R.dimen.home_act_uinavigationbar);
		button_course_left.setPadding(p, p, p, p);
		button_course_right.setPadding(p, p, p, p);

		button_course_right.setOnClickListener(this);
		button_course_left.setOnClickListener(this);
		button_delete.setOnClickListener(this);

		// Without cached user info neither the service request nor the poll starts, so the
		// in-progress adapter is never created.
		if(CacheManager.getInstance().getUserInfo() != null){
		if (getMyApp().getDownloadItems() == null || getMyApp().getDownloadItems().size() == 0) {
			// The service is asked only when the app's item list is null or empty; otherwise the
			// items already held are shown by the first poll.
			Intent i = getServerIntent();
			i.putExtra("servicetype", 10);
			startService(i);
		}
		// A zero delay runs the first poll on the next pass of the main loop; the runnable then
		// reposts itself.
		handler.postDelayed(runnable, 0);
		}
	}

	/**
	 * Returns an empty list when no user is cached, otherwise the rows from Dao.getDownloadList
	 * for "2" and that user name.
	 */
	private ArrayList<HashMap<String, Object>> getDownloadFinish() {
		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		if(CacheManager.getInstance().getUserInfo() != null){
			item = Dao.getDownloadList("2", CacheManager.getInstance().getUserInfo().getUserName());
		}
		return item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_back:
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		case R.id.button_title_delete:
			// Flips edit mode; the same flag is then applied to whichever list is visible.
			if (!isDeleteOn) {
				isDeleteOn = true;
			} else {
				isDeleteOn = false;
			}
			// Both branches depend on the in-progress adapter, which only the poll creates; until
			// it exists a press just flips the flag. On the right tab the finished adapter already
			// exists, because selecting that tab creates it.
			if (vDownloadActivityAdapter != null) {
				if (isCourseOn) {
					vDownloadActivityAdapter.setEditState(isDeleteOn);
					vDownloadActivityAdapter.notifyDataSetChanged();
				} else {
					vDownloadFinishActivityAdapter.setEditState(isDeleteOn);
					vDownloadFinishActivityAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.button_course_left:
			button_course_left.setTextColor(getResources().getColor(R.color.white));
			button_course_left.setBackgroundResource(R.drawable.public_nav_green_01);
			button_course_right.setTextColor(0xff8d8d8d);
			button_course_right.setBackgroundResource(R.drawable.public_nav_white_04);

			isCourseOn = true;
			// Clearing the finished adapter means its rows are read again from Dao each time the
			// right tab is chosen.
			if (vDownloadFinishActivityAdapter != null) {
				vDownloadFinishActivityAdapter.cleanArray();
				vDownloadFinishActivityAdapter.notifyDataSetChanged();
			}
			download_finish_list.setVisibility(View.INVISIBLE);
			download_list.setVisibility(View.VISIBLE);
			break;
		case R.id.button_course_right:
			button_course_right.setTextColor(getResources().getColor(R.color.white));
			button_course_right.setBackgroundResource(R.drawable.public_nav_green_03);
			button_course_left.setTextColor(0xff8d8d8d);
			button_course_left.setBackgroundResource(R.drawable.public_nav_white_04_00);

			isCourseOn = false;
			download_finish_list.setVisibility(View.VISIBLE);
			download_list.setVisibility(View.INVISIBLE);
			// The first selection creates and attaches the finished adapter, handing it
			// handlerUpdate so it can ask for a reload; later selections clear and refill it.
			// isCourseOn is already false when passed to addInfo.
			if (vDownloadFinishActivityAdapter != null) {
				vDownloadFinishActivityAdapter.cleanArray();
				vDownloadFinishActivityAdapter.addInfo(getDownloadFinish(), isCourseOn);
				vDownloadFinishActivityAdapter.notifyDataSetChanged();
			} else {
				vDownloadFinishActivityAdapter = new DownloadFinishActivityAdapter(this, getDownloadFinish(), handlerUpdate);
				download_finish_list.setAdapter(vDownloadFinishActivityAdapter);
			}

			break;
		case R.id.layout_tab1:
			// Broadcasts the chosen tab under the "com.homefragement" action for a receiver
			// elsewhere, then closes this screen with the same slide as back.
			Intent intent = new Intent("com.homefragement");
			intent.putExtra("grade", "TAB1");
			sendBroadcast(intent);
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		case R.id.layout_tab2:
			Intent intent1 = new Intent("com.homefragement");
			intent1.putExtra("grade", "TAB2");
			sendBroadcast(intent1);
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the screen; the method returns false,
		// so the key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
		}
		return false;
	}

	// Polls the download items and refreshes the list every 1.5 seconds
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// A null item list skips the update, but the runnable still reposts itself, so polling
			// continues until onDestroy.
			movies = getMyApp().getDownloadItems();
			if (movies != null) {
				if (vDownloadActivityAdapter != null) {
					vDownloadActivityAdapter.setMovies(movies);
					vDownloadActivityAdapter.notifyDataSetChanged();
				} else {
					// Created once, on the first poll that finds items; later polls hand it the
					// latest list and redraw.
					vDownloadActivityAdapter = new DownloadActivityAdapter(DownloadFragment.this.getmContext(), download_list, movies);
				}
			}
			handler.postDelayed(this, 1500);
		}
	};

	/**
	 * Built with the no-argument Handler, so it runs on the thread that created the activity. Only
	 * arg1 == 1 is acted on: the finished list is cleared and read again from Dao, or its adapter
	 * is created if missing; other values are ignored.
	 */
	Handler handlerUpdate = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				if (vDownloadFinishActivityAdapter != null) {
					vDownloadFinishActivityAdapter.cleanArray();
					vDownloadFinishActivityAdapter.addInfo(getDownloadFinish(), isCourseOn);
					vDownloadFinishActivityAdapter.notifyDataSetChanged();
				} else {
					vDownloadFinishActivityAdapter = new DownloadFinishActivityAdapter(DownloadFragment.this, getDownloadFinish(), handlerUpdate);
					download_finish_list.setAdapter(vDownloadFinishActivityAdapter);
				}
				break;
			}
		};
	};
}
