/*
 * Collapses the previously opened message center row when another row reports a slide, and records
 * a row as center.openedView when its slide status is 2.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

import com.ruking.library.view.animation.SlideView;

class SlideStateListener implements SlideView.OnSlideListener{
    final MessageCenterAdapter adapter;
    
    SlideStateListener(MessageCenterAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public void onSlide(View view, int status)
    {
        if (adapter.center.openedView != null && adapter.center.openedView != view)
        {
            adapter.center.openedView.shrink();
        }
        if (status == 2)
        {
            adapter.center.openedView = (SlideView) view;
        }
    }
}
