/*
 * On click, opens the movie buffer activity from the owning cache-course screen with isLeft set to
 * false, and starts it for a result with request code 0 so the owner's result callback receives
 * it.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.own.activity.O07_MovieBUfferActivity;

//跳转缓存管理
class MovieBufferClickListener
    implements View.OnClickListener
{
    final C09_CacheCourse owner;

    MovieBufferClickListener(C09_CacheCourse owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(owner.activity, O07_MovieBUfferActivity.class);
        localIntent.putExtra("isLeft", false);
        owner.startActivityForResult(localIntent, 0);
    }
}
