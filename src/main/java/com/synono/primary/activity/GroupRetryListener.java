/*
 * Click handler that retries a load for an activity group by re-running the group's shared loader
 * with the loader's current state and the stored request.
 */
package com.synono.primary.activity;

import android.view.View;

import com.ruking.library.util.http.DataListener;

/** ActivityGroup重试 */
class GroupRetryListener implements View.OnClickListener{
	
    final BaseActivityGroup activity;
	private final DataListener request;
	GroupRetryListener(BaseActivityGroup baseActivityGroup,DataListener listener){	
		activity = baseActivityGroup;
		request = listener;
	}

	@Override
	public void onClick(View v) {
		activity.loader.execute(activity.loader.getState(),request);
	}

}
