/*
 * Opens the image viewer on the user's head picture, titled with the nickname, at index 0 and
 * using the USERIMAGE folder path.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.activity.P05_CoolViewActivity;
import com.synono.primary.module.own.model.UserInfo;

class PhotoPreviewClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;

	PhotoPreviewClickListener(final O06_PersonCenterActivity activity, final UserInfo user) {
		this.activity = activity;
		// The user is captured here, so a later profile change is not seen until a new listener is
		// built.
		this.user = user;
	}

	private final UserInfo user;

	@Override
	public void onClick(View v) {

		P05_CoolViewActivity.start(activity.activity,
				user.getNickName(), "/.233primary/233primary/USERIMAGE", 0, user.getHeadPic());
	}

}
