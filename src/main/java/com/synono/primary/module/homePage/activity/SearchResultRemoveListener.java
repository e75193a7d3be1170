/*
 * Removes a search result from the history database and from the adapter's list, hiding the header
 * when no results remain.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.module.homePage.db.ClassHistoryDb;

/**
 * Remove search result item listener.
 */
class SearchResultRemoveListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    private final int position;

    SearchResultRemoveListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The database delete must run first, because it reads the id from the item that the next
        // line removes.
        ClassHistoryDb.getInstance(adapter.activity.activity).deleteByMyClassId(((TeacherClass)adapter.items.get(position)).getMyClassId());
        adapter.items.remove(position);
        if(adapter.items.size() == 0) {
            adapter.activity.findViewById(R.id.header).setVisibility(View.GONE);
        }
        // Refreshing rebinds the visible rows, so their listeners get the shifted positions.
        adapter.notifyDataSetChanged();
    }
}
