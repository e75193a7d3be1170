/*
 * Drives paging of the content screen's list. A refresh sets the activity's page to 1 and runs
 * loader state 2; a load-more adds one to page and runs state 3. Both use loadListener.
 */
package com.synono.primary.module.information.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class ContentRefreshListener implements IXListViewListener {
	final I02_ImformationContentActivity activity;

	ContentRefreshListener(I02_ImformationContentActivity activity) {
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
