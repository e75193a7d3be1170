/*
 * Handles the avatar popup's camera option. When the user is logged in, it launches the camera to
 * write into the activity's cameraFile, with result code 1. Otherwise it shows a confirm dialog
 * whose confirm button opens login.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class CameraCaptureClickListener implements OnClickListener {

	final AvatarPickClickListener parent;

	CameraCaptureClickListener(final AvatarPickClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		if (!this.parent.activity.dataManager.isNotLoggedIn(this.parent.activity.activity)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app save the full image to cameraFile, so the result
			// handler reads that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(this.parent.activity.cameraFile));
			this.parent.activity.startActivityForResult(intent, 1);
		} else {
			OnClickListener loginRedirectListener = new CameraLoginRedirectListener(this);
			DialogUtil.showConfirm(this.parent.activity.activity,
					5378914,
					false,
					this.parent.activity.getString(R.string.userapi_noLogin_state),
					R.string.public_cancel,
					R.string.public_confirm,
					null,
					loginRedirectListener);
		}
	}

}
