/*
 * Submits the exercise according to mode. Mode 6 saves a score log through loader task 2. Other
 * modes go to the self-rating screen while unansweredQuestions is non-empty, and otherwise post
 * the answers JSON through loader task 2. A null or empty question list finishes the activity
 * instead of calling the loader.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.training.util.ExamAnswerJson;

import java.io.Serializable;

class SubmitExamClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;

    SubmitExamClickListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.mode == 6){
            activity.examAnswer = ExamAnswerJson.toScoreLogJson(activity.questions);
            if(activity.questions == null || activity.questions.size() == 0){
                activity.finish();
            }
            else{
                activity.loader.execute(2,activity.callback);
            }
        }
        else{
            // When the list is non-empty, serialization is skipped: the raw questions,
            // elapsedSeconds and extras go to the rating screen, then the data manager is released
            // and the activity finishes.
            if (activity.unansweredQuestions.size() != 0) {
                Intent intent = new Intent(activity.activity, T07_SelfRatingActivity.class);
                intent.putExtra("examQuestDetailList", (Serializable) activity.questions);
                intent.putExtra("remainMinuteTime", activity.elapsedSeconds);
                intent.putExtras(activity.extras);
                activity.startActivity(intent);
                activity.dataManager.release();
                activity.finish();
            }
            else {
                // Same split as the next-button path: modes 1 and 5 build fresh answers JSON, and
                // other modes append with null.
                if (activity.mode == 1 || activity.mode == 5) {
                    activity.examAnswer = ExamAnswerJson.toAnswersJson(activity.questions);
                } else {
                    activity.examAnswer = ExamAnswerJson.appendAnswersJson(activity.questions, null);
                }
                if(activity.questions == null || activity.questions.size() == 0){
                    activity.finish();
                }
                else{
                    activity.loader.execute(2,activity.callback);
                }
            }
        }
    }

}
