package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Moves the unit-test screen to page 1 and highlights tab 1 in its tab group.
 */
class UnitTestNextClickListener implements View.OnClickListener {

    UnitTestNextClickListener(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.selectPage(1);
        activity.highlightTab(activity.tabGroup, 1);
    }

    private final T03_UnitTestActivity activity;
}
