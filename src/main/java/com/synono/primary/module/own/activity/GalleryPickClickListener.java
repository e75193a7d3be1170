/*
 * Handles the avatar popup's gallery option. When the user is logged in, it opens a picker over
 * external image media and expects the result under request code 2. Otherwise it shows the
 * not-logged-in confirm dialog, whose confirm button leads to login.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class GalleryPickClickListener implements OnClickListener {

	final AvatarPickClickListener parent;

	GalleryPickClickListener(final AvatarPickClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		if (!this.parent.activity.dataManager.isNotLoggedIn(this.parent.activity.activity)) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");

			// Code 2 here and code 1 for the camera let the person-center activity tell the two
			// picture sources apart.
			this.parent.activity.startActivityForResult(intent, 2);
		} else {
			OnClickListener loginRedirectListener = new GalleryLoginRedirectListener(this);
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
