/*
 * On click, serializes the questions as a score-log JSON into examAnswer, then runs loader task 2
 * with the activity callback, with no check for an empty list.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

import com.synono.primary.module.training.util.ExamAnswerJson;

class SaveAnswerClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    SaveAnswerClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.examAnswer = ExamAnswerJson.toScoreLogJson(activity.questions);
        activity.loader.execute(2, activity.callback);
    }

}
