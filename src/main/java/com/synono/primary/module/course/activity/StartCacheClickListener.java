/*
 * Starts caching: it makes the cache storage layout unclickable and then sends message 0 to the
 * owner's cacheHandler.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import com.synono.primary.R;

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
        // The layout is made unclickable before the message is sent.
        owner.findViewById(R.id.cache_storage_layout).setClickable(false);
        owner.cacheHandler.sendEmptyMessage(0);
    }
}
