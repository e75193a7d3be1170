/*
 * Click handler for the message details back control; it goes through the activity's normal back
 * handling, so back-key behavior applies.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    DetailsBackClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
