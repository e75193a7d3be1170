package com.synono.primary.module.course.activity;

import android.view.View;

import com.synono.primary.module.course.model.ChatMessage;

class SendMessageClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    SendMessageClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContent(activity.inputEdit.getText().toString());
        chatMessage.setContentType(0);
        chatMessage.setAddTime("2018:09:18 11:52");
        chatMessage.setMyHeadPic("http://images.example/headpic/avatar.png");
        activity.messages.add(chatMessage);
        activity.adapter.notifyDataSetChanged();
        activity.inputEdit.setText("");
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
