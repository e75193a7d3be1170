/*
 * Records the tapped button as the exercise activity's editButton, then opens the option dialog
 * for the stored index with that button.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;

class ChoiceSelectClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final Button button;
    private final int index;

    ChoiceSelectClickListener(T06_DoExerciseActivity activity,Button button, int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Set before the dialog opens, so the activity already holds the button being edited.
        activity.editButton = button;
        activity.showOptionDialog(index, button);
    }

}
