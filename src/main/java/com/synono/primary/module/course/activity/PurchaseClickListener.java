/*
 * Starts a purchase from the course details screen: a logged-out user goes to the login screen,
 * and a logged-in user either sees a message dialog or runs loader task 3, depending on
 * subject.getCount().
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.module.own.activity.O02_UserLoginActivity;
import com.synono.primary.view.dialog.DialogUtil;

class PurchaseClickListener implements OnClickListener {
	
	private final C03_CourseDetailsActivity activity;

	PurchaseClickListener(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.dataManager.isNotLoggedIn(activity.activity)) {
			// Only a count of exactly 1 lets the purchase request run; 0, 2 or any other value
			// shows the purchase message dialog instead.
			if (activity.subject.getCount() != 1) {
				DialogUtil
						.showMessageDialog(activity.activity,
								0x521361,
								true,
								activity.getString(R.string.course_purchase_dialog_msg),
								activity.getString(R.string.course_local_play_dialog_btn),
								null, 0);
			} else {
				activity.loader.execute(3, activity.retryTarget);
			}
		} else {
			activity.startActivity(new Intent(activity.activity,
					O02_UserLoginActivity.class));
		}
	}
}
