/*
 * Stores the "other" category as the feedback screen's selected type, then has that screen redraw
 * its category display to show the choice.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * 反馈类别，其它
     */
    class OtherFeedbackTypeListener implements View.OnClickListener
    {
		final O15_FeedbackActivity activity;

        OtherFeedbackTypeListener(O15_FeedbackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
              activity.feedbackType = R.string.feedback_type_other;
              activity.updateTypeView();
        }
    }
