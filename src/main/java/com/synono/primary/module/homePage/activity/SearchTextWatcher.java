/*
 * Switches the search screen between results and history as the user types. Non-empty text shows
 * the results panel and filters courses by that text. An empty box shows history again, reloading
 * it from ClassHistoryDb each time.
 */
package com.synono.primary.module.homePage.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.homePage.db.ClassHistoryDb;

class SearchTextWatcher implements TextWatcher {

	final H02_SearchActivity activity;

	SearchTextWatcher(H02_SearchActivity aref) {
		activity = aref;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.historyContainer.setVisibility(View.GONE);
			activity.resultContainer.setVisibility(View.VISIBLE);
			activity.filterCourses(s.toString());
		} else {
			activity.historyContainer.setVisibility(View.VISIBLE);
			activity.resultContainer.setVisibility(View.GONE);
			activity.historyItems = ClassHistoryDb.getInstance(activity.activity).getAll();
			// The clear button is shown only when stored history exists. An empty or null list
			// hides it and leaves the adapter's earlier items in place.
			if (activity.historyItems != null && activity.historyItems.size() > 0) {
				activity.findViewById(R.id.clear_history_btn).setVisibility(View.VISIBLE);
				activity.historyAdapter.setItems(activity.historyItems);
			} else {
				activity.findViewById(R.id.clear_history_btn).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
