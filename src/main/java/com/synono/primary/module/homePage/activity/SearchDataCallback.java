/*
 * Drives the search screen's two-step load through the activity loader's state. State 1 fetches
 * the full course list, stores it in allCourses and chains state 2 on the same listener. State 2
 * fetches hot keywords, shows them as tags and reveals the content. Network errors and other
 * failures both show a retry view bound to the same data listener.
 */
package com.synono.primary.module.homePage.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.homePage.api.HomeApi;
import com.synono.primary.module.course.model.TeacherClass;
import com.ruking.library.util.http.DataListener;

import java.util.ArrayList;
import java.util.List;

class SearchDataCallback extends DataListener {

	final H02_SearchActivity activity;

	SearchDataCallback(H02_SearchActivity aref) {
		activity = aref;
	}

	@Override
	public void onStart() {
		// Only the first step shows the loading view, so the chained keyword request does not show
		// it again.
		if (activity.loader.getState() == 1) {
			activity.showLoading();
		}
	}

	@Override
	public Message doInBackground() {
		Message message = null;
		switch (activity.loader.getState()) {
			case 1:
				message = new CourseApi().requestCourseList(activity.activity, "0", "0");
				break;
			case 2:
				message = new HomeApi().requestHotKeywords(activity.activity);
				break;
			default:
				break;
		}
		return message;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		// A null payload stops here without starting state 2 or calling showContent.
		if (msg.obj != null) {
			switch (activity.loader.getState()) {
				case 1:
					activity.allCourses = new ArrayList<TeacherClass>();
					activity.allCourses = (List<TeacherClass>) msg.obj;
					activity.loader.execute(2, activity.dataListener);
					break;
				case 2:
					List hotKeyWords = (List) msg.obj;

					activity.showHistoryTags(hotKeyWords);
					activity.showContent();
					break;
			}
		}
	}

	@Override
	public void onNetworkError(Message msg) {
		activity.showErrorWithRetry(R.drawable.g01_network_error_icon, activity.getString(R.string.g01_data_connect_failed), activity.dataListener, true);
	}
	
	@Override
	public void onFailure(Message msg) {
		activity.showErrorWithRetry(R.drawable.g02_no_data_icon, activity.getString(R.string.g02_no_data), activity.dataListener, true);
	}
}
