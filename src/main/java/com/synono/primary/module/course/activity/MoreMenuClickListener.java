/*
 * On click, calls activity.getMorePopup unless morePopup exists and is shown; when morePopup is
 * set, the test itself also calls getMorePopup.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class MoreMenuClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    MoreMenuClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.morePopup == null || !activity.getMorePopup().isShown())
        {
            activity.getMorePopup();
        }
    }
}
