/*
 * Ends the exercise activity on click by calling its finish method. This handler does nothing
 * else.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class SubmitRatingFinishClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    SubmitRatingFinishClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
