/*
 * Clears the search history when clicked: wipes the stored history in ClassHistoryDb, empties the
 * activity's in-memory list, hands that now-empty list back to the adapter, and hides the clear
 * button.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.homePage.db.ClassHistoryDb;

class ClearHistoryClickListener implements View.OnClickListener {

	final H02_SearchActivity activity;

	ClearHistoryClickListener(H02_SearchActivity aref) {
		activity = aref;
	}

	@Override
	public void onClick(View v) {
		// 清空历史记录
		ClassHistoryDb.getInstance(activity.activity).clearAll();
		activity.historyItems.clear();
		activity.historyAdapter.setItems(activity.historyItems);
		activity.findViewById(R.id.clear_history_btn).setVisibility(View.GONE);
	}
}
