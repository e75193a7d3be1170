/*
 * Click listener that routes a tap to the owning message-details screen's onBackPressed, so the
 * view acts like the Back key.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

//返回
class BackClickListener
    implements View.OnClickListener
{
    final C07_MessageDetails owner;

    BackClickListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        this.owner.onBackPressed();
    }
}
