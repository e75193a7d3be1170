/*
 * Toggles the voice panel: each click flips activity.voiceShown and posts code 3 (voice panel,
 * text box hidden) or code 1 (panels hidden, keyboard shown) to the input handler after 10 ms.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

class VoiceToggleClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    VoiceToggleClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.voiceShown)
        {
            activity.voiceShown = false;
            activity.inputHandler.sendMessageDelayed(activity.inputHandler.obtainMessage(1), 10);
        } else
        {
            activity.voiceShown = true;
            activity.inputHandler.sendMessageDelayed(activity.inputHandler.obtainMessage(3), 10);
        }
    }
}
