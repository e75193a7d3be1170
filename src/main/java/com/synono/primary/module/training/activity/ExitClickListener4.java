package com.synono.primary.module.training.activity;

import android.view.View;

class ExitClickListener4 implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    ExitClickListener4(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
