package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.activity.P04_PublicWebActivity;
import com.synono.primary.module.course.model.Message2;

class OpenUrlClickListener implements View.OnClickListener
{
    private final Message2 item;
    final MessageAdapter adapter;

    OpenUrlClickListener(MessageAdapter messageadapter, Message2 message2)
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
        this.adapter.owner.startActivity(localIntent);
    }
}
