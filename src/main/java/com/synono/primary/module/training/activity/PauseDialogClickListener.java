/*
 * Confirm handler for the pause dialog. It flips the activity's started flag through the
 * PauseClickListener it was built with and sets the matching icon on the pause button.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.ImageButton;
import com.synono.primary.R;

class PauseDialogClickListener implements View.OnClickListener {

    private final ImageButton button;

    PauseDialogClickListener(PauseClickListener v,ImageButton button) {
        this.view = v;
        this.button = button;
    }

    final PauseClickListener view;

    @Override
    public void onClick(View v) {
        view.activity.started = !view.activity.started;
        if (view.activity.started) {
            button.setImageResource(R.drawable.icon_zt_test_stop);
        } else {
            button.setImageResource(R.drawable.icon_zt_test_play);
        }

    }

}
