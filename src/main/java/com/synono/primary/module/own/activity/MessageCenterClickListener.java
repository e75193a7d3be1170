/*
 * Gives message center views a click listener that does nothing when clicked.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

class MessageCenterClickListener implements View.OnClickListener {

	final O19_MessageCenterActivity activity;

	MessageCenterClickListener(O19_MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击无操作
	}
}
