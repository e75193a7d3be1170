/*
 * Starts loader task 2 with the activity's shared callback when clicked. Nothing else happens in
 * this handler.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class SubmitRatingClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    SubmitRatingClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loader.execute(2, activity.callback);
    }

}
