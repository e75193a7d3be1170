/*
 * Handler that ignores each message's contents and only asks the owning cache screen to update its
 * progress.
 */
package com.synono.primary.module.course.activity;

import android.os.Handler;
import android.os.Message;

class CacheHandler extends Handler
{
    final C09_CacheCourse owner;

    CacheHandler(C09_CacheCourse owner){
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message message)
    {
        owner.updateProgress();
    }
}
