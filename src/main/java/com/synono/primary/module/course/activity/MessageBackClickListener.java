/*
 * Sends the message details screen back when its back control is clicked, using the owner's normal
 * back handling.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MessageBackClickListener implements OnClickListener {
	final C11_MessageDetails owner;

	MessageBackClickListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
