/*
 * On click, serializes the activity's questions into examAnswer, then either finishes the activity
 * or runs loader task 2 with the activity callback.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

import com.synono.primary.module.training.util.ExamAnswerJson;

class NextClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    NextClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Modes 1 and 5 build a fresh answers JSON; every other mode uses the append form with
        // null.
        if (activity.mode == 1 || activity.mode == 5) {
            activity.examAnswer = ExamAnswerJson.toAnswersJson(activity.questions);
        }
        else {
            activity.examAnswer = ExamAnswerJson.appendAnswersJson(activity.questions, null);
        }
        // A null or empty list finishes the activity instead of calling the loader.
        if(activity.questions == null || activity.questions.size() == 0){
            activity.finish();
        }
        else{
            activity.loader.execute(2, activity.callback);
        }
    }

}
