/*
 * On click, scrolls the information content list to its first row after the header views.
 */
package com.synono.primary.module.information.activity;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final I02_ImformationContentActivity activity;

	CommentClickListener(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳到评论列表（资讯正文之后）
		activity.listView.setSelection(activity.listView.getHeaderViewsCount());
	}
}
