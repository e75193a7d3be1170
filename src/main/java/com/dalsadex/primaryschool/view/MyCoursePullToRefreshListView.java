/*
 * Makes a pull-to-refresh list load another batch of course data in the background when the user
 * stops scrolling on the last row. The first such scroll inflates and attaches a footer with a
 * label and spinner, and later scrolls reuse it. Results come back in the handler callback and are
 * appended to the adapter passed to setAdapter, and loadFinish stops further fetches.
 */
package com.dalsadex.primaryschool.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.MyCourseBuyAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.ui.personcenter.ConvertCourseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCoursePullToRefreshListView extends PullToRefreshListView {

	private ConvertCourseAdapter cdapter;
	private View footerView;
	private LayoutInflater mInflater;
	private TextView text;
	private Context mContext;
	private ProgressBar bar;

	private boolean loadFinish = false;
	/**
	 * Stays true until the footer is built, so the footer is inflated and added only once.
	 */
	private boolean flag = true;
	
	public MyCoursePullToRefreshListView(Context context) {
		super(context);
		mContext = context;
	}

	public MyCoursePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, final int scrollState) {

		// 滚动到底部
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (flag) {
				initFooterView();
				flag = false;
			}
			text.setText("正在加载...");
			bar.setVisibility(View.VISIBLE);
			if (!loadFinish) {
				loadMore();
			} else {
				// Once loading is finished, the footer is detached instead of fetching again; flag
				// stays false, so the footer is never added back.
				removeFooterView(footerView);
			}
		}
	}

	private void initFooterView() {

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = mInflater.inflate(R.layout.pull_to_refresh_foot, null);

		footerView.setClickable(false);
		addFooterView(footerView);

		text = (TextView) findViewById(R.id.pull_to_refresh_text_footer);
		bar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress_footer);
	}

	// 加载更多数据
	private void loadMore() {
		AsyncWorkHandler workHandler = new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> map) {

				/*  加载数据 */
				return MyCourseBuyAction.getExam(1);
			}

			@Override
			public void handleMessage(Message msg) {

				ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) msg.obj;
				// A batch of exactly 10 rows means more may follow; any other size, for example 7,
				// sets loadFinish so the next scroll to the bottom removes the footer.
				if (item.size() == 10) {
					text.setText("加载更多");
					bar.setVisibility(View.VISIBLE);
				} else {
					loadFinish = true;
				}

				// Rows are appended only when the first map's S entry equals this code.
				if(item.get(0).get("S").equals("10006")){
					cdapter.addInfo(item);
					cdapter.notifyDataSetChanged();
				}

			}
		};
		workHandler.doWork(null);
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {

		super.setAdapter(adapter);
		// loadMore appends through this field, so the adapter must be a ConvertCourseAdapter; any
		// other type throws ClassCastException here.
		this.cdapter = (ConvertCourseAdapter) adapter;

	}

	public View getFooterView() {
		return footerView;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	public boolean isLoadFinish() {
		return loadFinish;
	}

	/**
	 * Setting this back to false lets a later scroll to the bottom fetch again.
	 */
	public void setLoadFinish(boolean loadFinish) {
		this.loadFinish = loadFinish;
	}
	
}
