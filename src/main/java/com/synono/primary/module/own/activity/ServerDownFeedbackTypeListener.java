/*
 * Stores the server-fault category as the feedback screen's selected type, then calls the screen's
 * redraw method to update what is shown.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * 反馈类别，服务器故障
     */
    class ServerDownFeedbackTypeListener implements View.OnClickListener
    {
		final O15_FeedbackActivity activity;

        ServerDownFeedbackTypeListener(O15_FeedbackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
              activity.feedbackType = R.string.feedback_type_server_down;
              activity.updateTypeView();
        }
    }
