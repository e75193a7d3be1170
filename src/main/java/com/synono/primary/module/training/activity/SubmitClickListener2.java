package com.synono.primary.module.training.activity;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    SubmitClickListener2(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loader.execute(2, activity.callback);
    }

}
