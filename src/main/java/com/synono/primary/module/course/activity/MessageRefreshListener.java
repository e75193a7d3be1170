/*
 * Resets the owner's page index to 1 on pull-to-refresh or advances it by one on load-more, then
 * runs the owner's loader with its callback.
 */
package com.synono.primary.module.course.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class MessageRefreshListener implements IXListViewListener {
	final C11_MessageDetails owner;

	MessageRefreshListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onRefresh() {
		owner.pageIndex = 1;
		// 2 is passed here and 3 in onLoadMore, so the loader can tell a refresh from a next-page
		// load.
		owner.loader.execute(2, owner.callback);
		
	}

	@Override
	public void onLoadMore() {
		owner.pageIndex += 1;
		owner.loader.execute(3, owner.callback);
	}

}
