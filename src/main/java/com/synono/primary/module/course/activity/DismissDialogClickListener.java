/*
 * Click handler that closes the message details 'more' popup; morePopup must already have been
 * created before this view can be clicked.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    DismissDialogClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.morePopup.dismiss();
    }
}
