/*
 * Handles the confirm button of the camera's not-logged-in dialog. It walks up through the camera
 * listener and the popup listener to the person-center activity, and starts the login screen from
 * there.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CameraLoginRedirectListener implements OnClickListener {

	final CameraCaptureClickListener parent;

	CameraLoginRedirectListener(final CameraCaptureClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		this.parent.parent.activity.startActivity(new Intent(
				this.parent.parent.activity.activity,
				O02_UserLoginActivity.class
				));
	}

}
