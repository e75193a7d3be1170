/*
 * Dismiss listener for a popup window that holds the exercise activity but does nothing when the
 * popup closes.
 */
package com.synono.primary.module.training.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final T06_DoExerciseActivity activity;

    PopupDismissListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

}
