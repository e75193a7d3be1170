/*
 * Keeps the title view and removal view of one search result row for reuse by SearchResultAdapter.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Search result view holder.
 */
class SearchResultViewHolder {

    final SearchResultAdapter adapter;

    TextView titleView;

    View divider;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
