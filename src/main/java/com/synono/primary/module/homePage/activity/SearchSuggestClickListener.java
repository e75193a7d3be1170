/*
 * Fills the search input with the tapped keyword and places the cursor after its last character.
 * Elements of items must be Strings, since each is cast before use; position indexes the list
 * given at construction.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import java.util.List;

/**
 * Keyword click listener, fills the search input with the clicked keyword.
 */
class SearchSuggestClickListener implements View.OnClickListener {

    final H02_SearchActivity activity;

    private final List items;

    private final int position;

    SearchSuggestClickListener(H02_SearchActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText(((String) items.get(position)).toString());
        activity.searchInput.setSelection(((String) items.get(position)).toString().length());
    }
}
