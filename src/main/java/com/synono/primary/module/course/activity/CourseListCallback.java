/*
 * Loads the class list for the fragment, using its "id" and "name" arguments, and adds the results
 * to the fragment's items. At loader state 1, each error hook shows its own retry view. At any
 * other state, the hooks chain: a connect error falls to data error, then network error, then
 * failure. Only state 1 shows a progress view on start.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.TeacherClass;

import java.util.List;

class CourseListCallback extends com.ruking.library.util.http.DataListener {
	
	private final CourseListFragment fragment;
	
	CourseListCallback(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 链接服务器超时
	 */
	@Override
	public void onConnectError(Message msg) {
		if (fragment.loader.getState() == 1) {
			fragment.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					fragment.getString(R.string.common_timeout),
					fragment.callback, true, fragment.rootView, fragment.loader);
		} else {
			onDataError(msg);
		}
	}
	
	/**
	 * 请求网络超时
	 */
	@Override
	public void onDataError(Message msg) {
		if (fragment.loader.getState() == 1) {
			fragment.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					fragment.getString(R.string.common_timeout),
					fragment.callback, true, fragment.rootView, fragment.loader);
		} else {
			onNetworkError(msg);
		}
	}
	
	/**
	 * 没有网络
	 */
	@Override
	public void onNetworkError(Message msg) {
		if (fragment.loader.getState() == 1) {
			fragment.showErrorWithRetry(R.drawable.common_state_no_network,
					fragment.getString(R.string.common_no_network),
					fragment.callback, true, fragment.rootView, fragment.loader);
		} else {
			onFailure(msg);
		}
	}
	
	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(Message msg) {
		// Last link of the chain: outside state 1 nothing is shown, so errors in other states end
		// silently.
		if (fragment.loader.getState() == 1) {
			fragment.showErrorWithRetry(R.drawable.common_state_no_network, 
				fragment.getString(R.string.common_failed),
				fragment.callback, true, fragment.rootView, fragment.loader);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		// Appends rather than replaces, so each success adds to the existing items; a null message
		// changes nothing.
		if(msg != null){
			List<TeacherClass> mData = (List<TeacherClass>) msg.obj;
			fragment.items.addAll(mData);
			fragment.showContent(fragment.rootView);
			// Content is shown first and is then replaced by the no-data state if the list is
			// still empty after appending.
			if (fragment.items.size() <= 0) {
				fragment.showError(R.drawable.common_state_none,
						fragment.getString(R.string.common_no_data), fragment.rootView, fragment.loader);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStart() {
		if (fragment.loader.getState() == 1)
			fragment.showProgress(fragment.rootView);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public Message doInBackground() {
		// Requires the fragment to have arguments; the id and name strings go straight into the
		// course list request.
		return new CourseApi().requestCourseList(fragment.getActivity(),
				fragment.getArguments().getString("id"),
				fragment.getArguments().getString("name"));
	}
}
