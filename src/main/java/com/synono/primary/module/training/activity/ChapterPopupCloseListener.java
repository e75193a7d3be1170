package com.synono.primary.module.training.activity;

import android.view.View;

/**
 * Closes the activity's popup when tapped. The popup field must be set before any click arrives.
 */
class ChapterPopupCloseListener implements View.OnClickListener {

    ChapterPopupCloseListener(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();

    }

    private final T02_ChapterExActivity activity;
}
