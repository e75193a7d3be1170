/*
 * Toggles the emoji panel on the message details screen: each click flips emojiShown and posts
 * code 2 or code 1 to the activity's input handler after 10 ms.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

import com.synono.primary.module.course.emoji.SelectFaceHelper;

class EmojiPanelToggleListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    EmojiPanelToggleListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The face helper is built only on the first click and then wired to the emoji grid
        // listener; later clicks reuse it.
        if (null == activity.faceHelper)
        {
            activity.faceHelper = new SelectFaceHelper(activity.context, activity.emojiPanel);
            activity.faceHelper.setFaceListener(activity.emojiGrid);
        }
        // emojiShown is the flag read on the next click, so it is flipped here before the message
        // is posted.
        if (activity.emojiShown)
        {
            activity.emojiShown = false;
            activity.inputHandler.sendMessageDelayed(activity.inputHandler.obtainMessage(1), 10);
        } else
        {
            activity.emojiShown = true;
            activity.inputHandler.sendMessageDelayed(activity.inputHandler.obtainMessage(2), 10);
        }
    }
}
