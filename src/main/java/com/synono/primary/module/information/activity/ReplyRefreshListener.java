/*
 * Drives paging of the reply list. A refresh sets the activity's page to 1 and runs loader state
 * 2; a load-more adds one and runs state 3. Both use loadListener.
 */
package com.synono.primary.module.information.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class ReplyRefreshListener implements IXListViewListener {
	final I03_InfoReplyDeailActivity activity;

	ReplyRefreshListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loader.execute(2, activity.loadListener);
	}

	@Override
	public void onLoadMore() {
		activity.page += 1;
		activity.loader.execute(3, activity.loadListener);
	}
}
