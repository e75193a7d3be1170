package com.synono.primary.module.training.activity;

import android.view.View;

class ExitClickListener3 implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    ExitClickListener3(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
