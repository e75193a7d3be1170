package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Moves the unit-test screen back to page 0 and highlights tab 0 in its tab group.
 */
class UnitTestRefreshClickListener implements View.OnClickListener {

    UnitTestRefreshClickListener(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.selectPage(0);
        activity.highlightTab(activity.tabGroup, 0);
    }

    private final T03_UnitTestActivity activity;
}
