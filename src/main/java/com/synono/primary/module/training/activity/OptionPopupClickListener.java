/*
 * Handles a tap on one choice in the options popup: it dismisses the activity's popup, then writes
 * options[index] onto the captured button.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;

class OptionPopupClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final Button button;
    private final String[] options;
    private final int index;

    OptionPopupClickListener(T06_DoExerciseActivity activity,Button button, String[] options, int index) {
        this.activity = activity;
        this.button = button;
        this.options = options;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
        // index must lie within options, or this throws after the popup has already closed.
        button.setText(options[index].toString());
    }

}
