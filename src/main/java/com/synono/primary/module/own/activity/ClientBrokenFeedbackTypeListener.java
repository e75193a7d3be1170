/*
 * Stores the client-fault category as the feedback screen's selected type and then asks that
 * screen to redraw its category display, so the choice shows at once.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * 反馈类别，客户端故障
     */
    class ClientBrokenFeedbackTypeListener implements View.OnClickListener
    {
		final O15_FeedbackActivity activity;

        ClientBrokenFeedbackTypeListener(O15_FeedbackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
              activity.feedbackType = R.string.feedback_type_client_broken;
              activity.updateTypeView();
        }
    }
