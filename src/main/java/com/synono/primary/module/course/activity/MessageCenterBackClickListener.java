/*
 * Click handler for the message center back control, passing the click to the activity's standard
 * back handling.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class MessageCenterBackClickListener implements View.OnClickListener
{
    final C06_MessageCenter center;

    MessageCenterBackClickListener(C06_MessageCenter center)
    {
        this.center = center;
    }

    @Override
    public void onClick(View v)
    {
        center.onBackPressed();
    }

}
