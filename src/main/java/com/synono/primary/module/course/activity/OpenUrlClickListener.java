/*
 * Opens a message's link in P04_PublicWebActivity. It passes the message url as the "url" extra
 * and an empty "title" extra.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.activity.P04_PublicWebActivity;
import com.synono.primary.module.course.model.ColumnMessage;

class OpenUrlClickListener implements View.OnClickListener
{
    /**
     * The message of the row at bind time, whose url is read when the row is clicked.
     */
    private final ColumnMessage item;
    final MessageAdapter adapter;

    OpenUrlClickListener(MessageAdapter messageadapter, ColumnMessage message2)
    {
        adapter = messageadapter;
        item = message2;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.adapter.owner.activity, P04_PublicWebActivity.class);
        localIntent.putExtra("url", this.item.getUrl());
        localIntent.putExtra("title", "");
        // The web screen is started from the message screen, not from the adapter.
        this.adapter.owner.startActivity(localIntent);
    }
}
