/*
 * Item-click listener for rows of the comment list, holding the comment screen that owns it.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CommentItemClickListener implements OnItemClickListener {
	final C10_MoreComment owner;

	CommentItemClickListener(C10_MoreComment owner) {
		this.owner=owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
