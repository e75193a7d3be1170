package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Moves the unit-test screen to page 0 and highlights tab 0, the same steps the refresh listener
 * takes.
 */
class UnitTestResetClickListener implements View.OnClickListener {

    UnitTestResetClickListener(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPage(0);
        activity.highlightTab(activity.tabGroup, 0);
    }

    private final T03_UnitTestActivity activity;
}
