/*
 * When the search box holds text, hides the history panel and shows the results panel. With empty
 * input the click changes nothing.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final H02_SearchActivity activity;

	SearchClearClickListener(H02_SearchActivity aref) {
		activity = aref;
	}

	@Override
	public void onClick(View v) {
		if (!activity.searchInput.getText().toString().equals("")) {
			activity.historyContainer.setVisibility(View.GONE);
			activity.resultContainer.setVisibility(View.VISIBLE);
		}
	}
}
