/*
 * On click, calls the activity's submitExam with true; all further work happens inside that
 * method.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class ShowAnswerClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    ShowAnswerClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.submitExam(true);
    }

}
