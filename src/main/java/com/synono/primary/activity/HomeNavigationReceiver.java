/*
 * Broadcast receiver that lets other screens send the home activity to a tab by action string. A
 * matching action switches the tab and also checks that tab's radio button, so the tab bar matches
 * the page shown. Intents without an action, or with any other action, are ignored.
 */
package com.synono.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synono.primary.R;

/** 跳转到频道广播接收器 */
class HomeNavigationReceiver extends BroadcastReceiver{

	final P03_HomeActivity activity;
	HomeNavigationReceiver(P03_HomeActivity homeActivity) {
		super();
		activity = homeActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("com.synono.primary.gototraininghome")) {
				P03_HomeActivity.switchTab(activity, R.id.me_home);
				activity.meHomeButton.setChecked(true);
			} else if (intent.getAction().equals("com.synono.primary.gotocoursehome")) {
				P03_HomeActivity.switchTab(activity, R.id.course_home);
				activity.courseHomeButton.setChecked(true);
			}
		}
	}

}
