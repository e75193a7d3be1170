/*
 * Only asks for confirmation before clearing the cache. The deletion itself is done by
 * ClearFilesClickListener, which is attached to the confirm button; cancel is given no handler.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class ClearCacheClickListener implements OnClickListener {

	final O05_SettingsActivity activity;

	ClearCacheClickListener(O05_SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		OnClickListener clearFilesClickListener = new ClearFilesClickListener(this);

		DialogUtil.showConfirm(
				activity.activity,
				5378915,
				true,
				activity.getString(R.string.clearcache_confirm_msg),
				R.string.public_cancel,
				R.string.public_confirm,
				null,
				clearFilesClickListener);
	}

}
