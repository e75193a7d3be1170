package com.synono.primary.module.training.activity;

import android.widget.PopupWindow;

/**
 * Shows the unit-test page at the fixed `position` given at construction whenever the popup is
 * dismissed.
 */
class UnitTestPopupDismissListener implements PopupWindow.OnDismissListener {

    UnitTestPopupDismissListener(T03_UnitTestActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDismiss() {
        activity.selectPage(position);
    }

    private final int position;

    private final T03_UnitTestActivity activity;
}
