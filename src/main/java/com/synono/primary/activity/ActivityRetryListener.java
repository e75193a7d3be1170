/*
 * Click handler that re-runs the activity's shared loader with the loader's current state and the
 * stored request, so tapping retries a failed load.
 */
package com.synono.primary.activity;

import android.view.View;

import com.ruking.library.util.http.DataListener;

/** Activity重试 */
class ActivityRetryListener implements View.OnClickListener {

	final BaseActivity activity;
	private final DataListener request;

	ActivityRetryListener(BaseActivity baseActivityGroup, DataListener listener) {
		activity = baseActivityGroup;
		request = listener;
	}

	@Override
	public void onClick(View v) {
		activity.loader.execute(activity.loader.getState(),request);
	}

}
