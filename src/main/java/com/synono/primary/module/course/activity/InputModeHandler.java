/*
 * Switches the message details input area between typing, emoji, voice and more modes. Click
 * listeners post what codes 1 to 4 to this handler, and each code sets which panels, the text box
 * and the soft keyboard are visible. Each mode also sets the three toolbar button images. Codes
 * other than 1 to 4 change nothing.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.synono.primary.R;

class InputModeHandler extends Handler
{
    final C05_MessageDetailsActivity activity;

    InputModeHandler(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        // The keyboard service is looked up from the input box's context for each message.
        InputMethodManager imm = (InputMethodManager) activity.inputEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (msg.what == 1)// 隐藏所有panel
        {
            activity.emojiPanel.setVisibility(View.GONE);
            activity.morePanel.setVisibility(View.GONE);
            activity.voicePanel.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.VISIBLE);

            // Focus must be enabled and requested before showSoftInput, since the keyboard only
            // opens for a focused view.
            activity.inputEdit.setFocusable(true);
            activity.inputEdit.setFocusableInTouchMode(true);
            activity.inputEdit.requestFocus();
            imm.showSoftInput(activity.inputEdit, 0);

            activity.moreButton.setImageResource(R.drawable.more_bg_list);
            activity.voiceButton.setImageResource(R.drawable.voice_bg_list);
            activity.faceButton.setImageResource(R.drawable.emoji_bg_list);
        } else if (msg.what == 2)// 显示表情panel
        {
            // The keyboard is hidden first so it does not cover the panel being shown.
            imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            activity.emojiPanel.setVisibility(View.VISIBLE);
            activity.morePanel.setVisibility(View.GONE);
            activity.voicePanel.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.VISIBLE);

            activity.moreButton.setImageResource(R.drawable.more_bg_list);
            activity.voiceButton.setImageResource(R.drawable.voice_bg_list);
            activity.faceButton.setImageResource(R.drawable.key_bg_list);
        } else if (msg.what == 3)// 显示录音panel
        {
            imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            activity.emojiPanel.setVisibility(View.GONE);
            activity.morePanel.setVisibility(View.GONE);
            activity.voicePanel.setVisibility(View.VISIBLE);
            // Voice mode hides the text box; mode 1 and mode 2 make it visible again.
            activity.inputEdit.setVisibility(View.GONE);

            activity.moreButton.setImageResource(R.drawable.key_bg_list);
            activity.voiceButton.setImageResource(R.drawable.voice_bg_list);
            activity.faceButton.setImageResource(R.drawable.emoji_bg_list);
        } else if (msg.what == 4)// 显示更多panel
        {
            // Unlike the other modes, mode 4 leaves the voice panel and the text box visibility as
            // they were.
            imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            activity.emojiPanel.setVisibility(View.GONE);
            activity.morePanel.setVisibility(View.VISIBLE);

            activity.moreButton.setImageResource(R.drawable.more_bg_list);
            activity.voiceButton.setImageResource(R.drawable.key_bg_list);
            activity.faceButton.setImageResource(R.drawable.emoji_bg_list);
        }
    }
}
