/*
 * Stores the lesson-fault category as the feedback screen's selected type, then calls the screen's
 * redraw method so the visible category matches the new value.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * 反馈类别，课程故障
     */
    class LessonBrokenFeedbackTypeListener implements View.OnClickListener
    {
		final O15_FeedbackActivity activity;

        LessonBrokenFeedbackTypeListener(O15_FeedbackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
             activity.feedbackType = R.string.feedback_type_lesson_broken;
             activity.updateTypeView();
        }
    }
