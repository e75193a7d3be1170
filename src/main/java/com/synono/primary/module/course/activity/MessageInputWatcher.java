/*
 * Checks the message input box on every text change. System keyboard emoji are removed, and the
 * text is rebuilt with the app's own emoji spans. The send and more buttons then switch depending
 * on whether the box is empty.
 */
package com.synono.primary.module.course.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;

import com.synono.primary.module.course.emoji.EmojiProcessor;
import com.synono.primary.module.course.emoji.EmojiSpanBuilder;
import com.synono.primary.module.course.emoji.EmojiUtil;
import com.ruking.library.core.util.ToastUtil;

class MessageInputWatcher implements TextWatcher
{
    final C05_MessageDetailsActivity activity;

    MessageInputWatcher(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // When a system emoji is found, the text is stripped of it, parsed, and rebuilt as spans
        // at the activity's emoji size; setText calls this method again, so the rebuilt text must
        // hold no system emoji for it to stop.
        if (EmojiUtil.containsSystemEmoji(activity.inputEdit.getText().toString()))
        {
            String innerChars = EmojiProcessor.getInstance(activity.context).parse(EmojiUtil.stripEmoji(activity.inputEdit
                    .getText().toString()));
            SpannableString spannableString = EmojiSpanBuilder.build(activity.context, innerChars,
                    activity.getEmojiSize());
            activity.inputEdit.setText(spannableString);
            // The cursor is put at the end because replacing the text moves the selection.
            activity.inputEdit.setSelection(activity.inputEdit.getText().length());
            ToastUtil.show(activity.context, "暂时不支持输入法自带的表情哦！");
        }
        // Non-empty text shows send and hides more; an empty box does the reverse.
        if (!activity.inputEdit.getText().toString().equals(""))
        {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.moreButton.setVisibility(View.GONE);
        } else
        {
            activity.sendButton.setVisibility(View.GONE);
            activity.moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
