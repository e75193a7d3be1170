/*
 * Opens the choices popup for the captured button, but only when the question at the stored
 * position is marked done; otherwise the tap does nothing.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;

class SingleAnswerCheckListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final int position;
    private final Button button;

    SingleAnswerCheckListener(T06_DoExerciseActivity activity,int index, Button button) {
        this.activity = activity;
        this.position = index;
        this.button = button;
    }
    @Override
    public void onClick(View v) {
        // position indexes activity.questions and must be in range.
        if(activity.questions.get(position).isDone()) {
            activity.showPopupChoices(button);
        }
    }

}
