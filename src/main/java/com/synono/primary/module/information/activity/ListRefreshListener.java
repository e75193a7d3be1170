/*
 * Drives paging of a news list fragment. A refresh sets page to 1 and runs loader state 2; a
 * load-more adds one to page and runs state 3. Both use newsLoadListener.
 */
package com.synono.primary.module.information.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class ListRefreshListener implements IXListViewListener {
	final InfoListFragment fragment;

	ListRefreshListener(InfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loader.execute(2, fragment.newsLoadListener);
	}

	@Override
	public void onLoadMore() {
		fragment.page += 1;
		fragment.loader.execute(3, fragment.newsLoadListener);
	}
}
