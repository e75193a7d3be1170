package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Expands or collapses one chapter group when its divider is tapped. The decision comes from the
 * expansion state captured when the row was bound.
 */
class GroupToggleClickListener implements View.OnClickListener {

    GroupToggleClickListener(ChapterListAdapter adapter, boolean expanded, int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        // A group bound as expanded collapses on tap, and a collapsed one expands.
        if (expanded) {
            adapter.activity.chapterList.collapseGroup(groupPosition);
        } else {
            adapter.activity.chapterList.expandGroup(groupPosition);
        }
    }

    private final boolean expanded;

    private final int groupPosition;

    final ChapterListAdapter adapter;
}
