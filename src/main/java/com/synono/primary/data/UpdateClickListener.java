/*
 * Handles the confirm button of the update dialog by passing the stored download URL to whichever
 * app handles a view intent.
 */
package com.synono.primary.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 更新：打开新版本的下载地址 */
class UpdateClickListener implements View.OnClickListener {

	private final Context context;
	private final String url;

	UpdateClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Required when the context is not an Activity, because Android only starts an activity
		// from such a context in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
