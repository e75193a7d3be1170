/*
 * Handles pull-to-refresh and load-more on the comment list by resetting or advancing the owner's
 * page index and then running the owner's loader with its callback.
 */
package com.synono.primary.module.course.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class CommentRefreshListener implements IXListViewListener {
	final C10_MoreComment owner;

	CommentRefreshListener(C10_MoreComment owner) {
		this.owner=owner;
	}

	@Override
	public void onRefresh() {
		owner.pageIndex = 1;
		// The page index is set before execute; 2 is passed here and 3 in onLoadMore, so the
		// loader can tell the two apart.
		owner.loader.execute(2, owner.callback);
	}

	@Override
	public void onLoadMore() {
		owner.pageIndex += 1;
		owner.loader.execute(3, owner.callback);
	}

}
