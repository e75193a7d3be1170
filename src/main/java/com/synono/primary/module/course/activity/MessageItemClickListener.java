/*
 * Item-click listener for rows on the message details screen, holding the screen that owns it.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MessageItemClickListener implements OnItemClickListener {
	final C11_MessageDetails owner;

	MessageItemClickListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
