/*
 * Opens the self-rating screen with elapsedSeconds as remainMinuteTime, the activity's extras and
 * the question list, then releases the data manager and finishes the exercise activity.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ResultClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    ResultClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, T07_SelfRatingActivity.class);
        intent.putExtra("remainMinuteTime", activity.elapsedSeconds);
        intent.putExtras(activity.extras);
        // The list is cast to Serializable, so its runtime type must implement that interface or
        // the cast throws.
        intent.putExtra("examQuestDetailList", (Serializable) activity.questions);
        activity.startActivity(intent);
        activity.dataManager.release();
        activity.finish();
    }

}
