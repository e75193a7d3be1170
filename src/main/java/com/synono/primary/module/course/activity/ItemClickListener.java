/*
 * Item-click listener bound to the message-details screen, which it holds as its owner.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener
    implements AdapterView.OnItemClickListener
{
    final C07_MessageDetails owner;

    ItemClickListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
    }
}
