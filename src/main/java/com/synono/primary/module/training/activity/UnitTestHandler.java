/*
 * Loads the paper list for T03_UnitTestActivity in the background from the activity's grade,
 * course, book, sectionId and examType, then fills exerciseAdapter or shows an error state.
 * Network, connect and data errors show a retryable error that passes this listener back.
 * onFailure and the empty result pass the activity's handler field instead.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.ruking.library.util.http.DataListener;

import java.util.List;

class UnitTestHandler extends DataListener {
	final T03_UnitTestActivity activity;

	UnitTestHandler(T03_UnitTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showContent();
	}

	@Override
	public void onNetworkError(Message msg) {
		activity.showErrorWithRetry(R.drawable.icon_net_error, activity.getString(R.string.net_error), this, true);
	}

	@Override
	public void onConnectError(Message msg) {
		activity.showErrorWithRetry(R.drawable.icon_net_error, activity.getString(R.string.net_error), this, true);
	}

	@Override
	public void onDataError(Message msg) {
		activity.showErrorWithRetry(R.drawable.icon_server_error, activity.getString(R.string.server_error), this, true);
	}

	@Override
	public void onFailure(Message msg) {
		// Shows the app_update text rather than a server error string, and hands activity.handler
		// for the retry.
		activity.showErrorWithRetry(R.drawable.icon_server_error, activity.getString(R.string.app_update), activity.handler, true);
	}

	@Override
	public void onSuccess(Message msg) {
		List list = (List) msg.obj;
		// A null or empty list is treated as no result, so a list of size 0 never reaches
		// setItems. The last argument is false here, while the error callbacks pass true.
		if ((list != null) && (list.size() != 0)) {
			activity.showContent();
			activity.exerciseAdapter.setItems(list);
			// Scrolls back to the first paper once the new items have replaced the old ones.
			activity.listView.setSelection(0);
		} else {
			activity.showErrorWithRetry(R.drawable.icon_no_result, activity.getString(R.string.no_result), activity.handler, false);
		}
	}

	@Override
	public Message doInBackground() {
		ExamApi api = new ExamApi();
		return api.getPaperList(activity.activity, activity.grade, activity.course, activity.book, activity.sectionId, activity.examType);
	}
}
