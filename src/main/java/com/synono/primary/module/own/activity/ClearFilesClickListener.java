/*
 * Deletes four folders under the SD card's app directory (user images, consult, course pictures
 * and APK) through the settings activity's deleteDirectory, then toasts a release message. Each
 * path is the SD card path plus a fixed suffix.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

import java.io.File;

class ClearFilesClickListener implements OnClickListener {

	final ClearCacheClickListener parent;

	ClearFilesClickListener(final ClearCacheClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		// USERIMAGE is the same folder that the photo preview passes to the image viewer.
		File dir = new File(new StringBuilder().append(new CommonUtil().getSdCardPath()).append("/.233primary/233primary/USERIMAGE").toString());
		parent.activity.deleteDirectory(dir);

		dir = new File(new StringBuilder().append(new CommonUtil().getSdCardPath()).append("/.233primary/233primary/CONSULT").toString());
		parent.activity.deleteDirectory(dir);

		dir = new File(new StringBuilder().append(new CommonUtil().getSdCardPath()).append("/.233primary/233primary/COURSEPIC").toString());
		parent.activity.deleteDirectory(dir);

		dir = new File(new StringBuilder().append(new CommonUtil().getSdCardPath()).append("/.233primary/233primary/APK").toString());
		parent.activity.deleteDirectory(dir);

		// The toast follows the four calls without checking their outcome.
		ToastUtil.show(parent.activity.activity, R.string.clearcache_release_message);
	}

}
