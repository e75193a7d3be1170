/*
 * Fragment that lists news items under a banner header. The first load is guarded: onCreateView
 * marks data as needed, and loadData builds the views only while the base class's userVisible flag
 * is set. It then clears the flag so the build runs once. initViews creates the lists, list
 * header, adapter and listeners, then starts loader task 1. That task's results arrive in
 * NewsLoadListener, which, like the other helper classes, works on this fragment's package-visible
 * fields.
 */
package com.synono.primary.module.information.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.LazyLoadFragment;
import com.synono.primary.module.homePage.view.BannerController;
import com.synono.primary.module.homePage.view.HotViewPager;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;
import com.ruking.library.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class InfoListFragment extends LazyLoadFragment {


	List newsList;
	XListView listView;
	private View headerView;
	private LayoutInflater inflater;
	public HotViewPager bannerPager;
	public LinearLayout indicatorLayout;
	public TextView bannerTitle;
	List hotList;
	NewsListAdapter listAdapter;
	/**
	 * Each fragment has its own loader for its news requests.
	 */
	protected TaskLoader loader = new TaskLoader();
	View rootView;
	RelativeLayout bannerContainer;
	BannerController bannerAdapter;
	/**
	 * True from onCreateView until the views have been built once.
	 */
	private boolean needsLoad = false;;

	int page = 1;
	int totalCount;
	DataListener newsLoadListener = new NewsLoadListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.f_information_list, container,
				false);
		// The flag is set before loadData so the build can happen now if the fragment is visible;
		// otherwise the views stay unbuilt until loadData later finds userVisible set.
		needsLoad = true;
		loadData();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@SuppressLint("InflateParams")
	private void initViews() {
		// Both lists are created here, so they do not exist until initViews has run.
		newsList = new ArrayList();
		hotList = new ArrayList();
		listView = (XListView) rootView.findViewById(R.id.listview);

		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		// banner
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.v_hotpager_container, null);
		bannerPager = (HotViewPager) headerView.findViewById(R.id.hotpager);
		indicatorLayout = (LinearLayout) headerView
				.findViewById(R.id.indicator);
		bannerTitle = (TextView) headerView.findViewById(R.id.title);
		bannerContainer = (RelativeLayout) headerView
				.findViewById(R.id.banner_container);
		// The banner header is added before the adapter is set, as older ListView versions
		// require.
		listView.addHeaderView(headerView);

		listView.setXListViewListener(new ListRefreshListener(this));

		listAdapter = new NewsListAdapter(this);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new ItemClickListener(this));
		bannerAdapter = new BannerController();
		// The first news request is sent only after the adapter and listeners are in place.
		this.loader.execute(1, newsLoadListener);
	}




	@Override
	protected void loadData() {
		if (this.userVisible && this.needsLoad){  //控制第一次加载不自动同步资讯
			this.needsLoad = false;        
			initViews();
		}
	}


	/**
	 * Rounds up to pages of 10 items, e.g. totalCount 21 gives 2 + 1 = 3 and totalCount 20 gives
	 * 2.
	 */
	final int getPageCount() {
		int i;
		if (totalCount % 10 == 0)
			i = totalCount / 10;
		else
			i = totalCount / 10 + 1;
		return i;
	}

}
