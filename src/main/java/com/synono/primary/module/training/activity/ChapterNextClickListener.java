package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Switches the activity to filter 1 and highlights the matching entry in its filter view.
 */
class ChapterNextClickListener implements View.OnClickListener {

    ChapterNextClickListener(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setFilter(1);
        activity.highlightFilter(activity.filterView, 1);
    }

    private final T02_ChapterExActivity activity;
}
