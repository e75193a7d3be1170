package com.synono.primary.module.course.activity;

import android.view.View;

class StartCacheClickListener
    implements View.OnClickListener
{
    final C09_CacheCourse owner;

    StartCacheClickListener(C09_CacheCourse owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        owner.findViewById(2131296422).setClickable(false);
        owner.cacheHandler.sendEmptyMessage(0);
    }
}
