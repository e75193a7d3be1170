/*
 * Shows the photo popup anchored at the person-center parent layout, with a gallery-pick handler
 * and a camera-capture handler. Each handler checks login before it launches its Intent.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.view.popup.PhotoPopup;

class AvatarPickClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;
	
	AvatarPickClickListener(final O06_PersonCenterActivity activity) {
		this.activity = activity;
	}
	
	

	@Override
	public void onClick(final View v) {
		PhotoPopup.show(
				activity.activity,
				activity.findViewById(R.id.ll_personcenter_parent),
				null, 
				new GalleryPickClickListener(this),
				new CameraCaptureClickListener(this));
	}
}
