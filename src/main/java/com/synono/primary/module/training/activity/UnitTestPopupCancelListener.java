package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Closes the unit-test popup when tapped. The popup field must already be set.
 */
class UnitTestPopupCancelListener implements View.OnClickListener {

    UnitTestPopupCancelListener(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

    private final T03_UnitTestActivity activity;
}
