/*
 * On click, resets the chapter activity's filter to 0 and then highlights entry 0 in its filter
 * view, in that order.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class ChapterStartClickListener implements View.OnClickListener {

    final T02_ChapterExActivity activity;

    ChapterStartClickListener(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setFilter(0);
        activity.highlightFilter(activity.filterView, 0);
    }

}
