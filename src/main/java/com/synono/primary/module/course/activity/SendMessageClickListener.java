/*
 * Turns the input box text into a text message, appends it to the shared messages list, then
 * clears the input and scrolls to the new row. The shown code only updates the local list and
 * makes no request.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        // Nothing checks the text, so an empty input still adds a message.
        chatMessage.setContent(activity.inputEdit.getText().toString());
        chatMessage.setContentType(0);
        // The timestamp uses colons between year, month and day in the device's default locale.
        chatMessage.setAddTime(new SimpleDateFormat("yyyy:MM:dd HH:mm", Locale.getDefault()).format(new Date()));
        chatMessage.setMyHeadPic("http://images.example/headpic/avatar.png");
        activity.messages.add(chatMessage);
        // Notified after the add so the adapter's count already includes the new message when the
        // list scrolls.
        activity.adapter.notifyDataSetChanged();
        activity.inputEdit.setText("");
        // The new message is the last index, count minus one.
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
