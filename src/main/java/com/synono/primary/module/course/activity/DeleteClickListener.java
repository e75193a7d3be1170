/*
 * Handles a row's delete button in the message center by storing the row position as the shared
 * selection, then running loader task 4.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final MessageCenterAdapter adapter;
    private final int position;
    
    DeleteClickListener(MessageCenterAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        // The position must be stored before execute, because the background task reads
        // selectedPosition when it runs.
        adapter.center.selectedPosition = position;
        adapter.center.loader.execute(4, adapter.center.retryListener);
    }
}
