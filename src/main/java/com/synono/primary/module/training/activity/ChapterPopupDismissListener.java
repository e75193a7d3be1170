package com.synono.primary.module.training.activity;

import android.widget.PopupWindow;

/**
 * Applies the filter at the fixed `position` given at construction once the popup is dismissed,
 * however the dismissal happened.
 */
class ChapterPopupDismissListener implements PopupWindow.OnDismissListener {

    ChapterPopupDismissListener(T02_ChapterExActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDismiss() {
        activity.setFilter(position);
    }

    private final int position;

    private final T02_ChapterExActivity activity;
}
