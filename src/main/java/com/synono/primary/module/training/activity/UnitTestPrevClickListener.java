package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Moves the unit-test screen to page 1 and highlights tab 1, the same steps the next listener
 * takes.
 */
class UnitTestPrevClickListener implements View.OnClickListener {

    UnitTestPrevClickListener(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPage(1);
        activity.highlightTab(activity.tabGroup, 1);
    }

    private final T03_UnitTestActivity activity;
}
