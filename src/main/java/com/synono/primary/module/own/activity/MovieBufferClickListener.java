/*
 * Opens O07_MovieBUfferActivity from O01_OwnHomeActivity on click, building the intent from the
 * activity's context field and starting it through the activity.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

class MovieBufferClickListener implements View.OnClickListener {

	private final O01_OwnHomeActivity activity;

	/**
	 * 构造函数
	 */
	MovieBufferClickListener(final O01_OwnHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开缓存页面
	 */
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context,
				O07_MovieBUfferActivity.class);
		activity.startActivity(intent);
	}
}
