/*
 * Click handler for the like control on the reply-detail screen. It reads the screen's current
 * comment each time it is clicked, so the like state always comes from that comment. If the
 * comment is not yet liked, it starts loader task 5, whose result goes to the screen's load
 * listener; otherwise it only shows a toast.
 */
package com.synono.primary.module.information.activity;

import android.view.View;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

class AgreeClickListener implements View.OnClickListener {
	final I03_InfoReplyDeailActivity activity;

	AgreeClickListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.comment.isLiked()) {
			activity.loader.execute(5, activity.loadListener);

		} else {
			// Uses the activity's stored context for the toast and its resources for the message
			// text.
			ToastUtil
					.show(activity.activity,
							activity.getResources().getString(
									R.string.already_liked));
		}
	}

}
