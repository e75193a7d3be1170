/*
 * Holds a list of teacher classes in a fragment that builds its list only on its first visible,
 * created pass. onCreateView inflates the layout and tries loadData; loadData proceeds only when
 * both the user-visible flag and isPrepared are true. initViews then wires the adapter and click
 * listener and starts loader state 1 with the fragment's callback.
 */
package com.synono.primary.module.course.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synono.primary.R;
import com.synono.primary.activity.LazyLoadFragment;
import com.ruking.library.util.http.TaskLoader;
import com.ruking.library.util.http.DataListener;

import com.synono.primary.module.course.model.TeacherClass;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends LazyLoadFragment {
	private boolean isPrepared;
	View rootView;
	private ListView listView;
	List<TeacherClass> items;
	CourseListAdapter adapter;
	protected TaskLoader loader=new TaskLoader();
	DataListener callback=new CourseListCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before loadData so that a fragment already visible at creation loads at once.
		isPrepared=true;
		rootView=inflater.inflate(R.layout.common_pager_recycler,container,false);
		loadData();
	return rootView;
	}

	private void initViews(){
		items = new ArrayList<TeacherClass>();
		listView=(ListView)rootView.findViewById(R.id.common_listview);
		adapter = new CourseListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CourseListItemClickListener(this));
		// items is created just above, so the callback always has a fresh list to fill.
		loader.execute(1, callback);
	}

	@Override
	protected void loadData() {
		if (!userVisible || !isPrepared) {
			return;
		}
		// Cleared before initViews so later visibility changes do not rebuild the views or start
		// another load.
		isPrepared=false;
		initViews();
	}
}
