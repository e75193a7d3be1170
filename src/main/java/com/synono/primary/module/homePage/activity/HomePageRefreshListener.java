/*
 * On pull-to-refresh, marks the home activity as loaded and runs its loader with state 3 and the
 * activity's shared data listener.
 */
package com.synono.primary.module.homePage.activity;

import com.synono.primary.module.homePage.view.OnRefreshListener;

//刷新监听器
class HomePageRefreshListener implements OnRefreshListener {

	final H01_HomePageActivity activity;

	HomePageRefreshListener(H01_HomePageActivity aref) {
		activity = aref;
	}

	@Override
	public void onRefresh() {
		activity.loaded = true;
		activity.loader.execute(3, activity.dataListener);
	}
}
