/*
 * Closes the more-comments screen when its back control is clicked, by running the owner's normal
 * back handling.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CommentBackClickListener implements OnClickListener {
	final C10_MoreComment owner;

	CommentBackClickListener(C10_MoreComment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
