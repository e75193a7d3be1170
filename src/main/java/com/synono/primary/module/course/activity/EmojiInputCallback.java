/*
 * Connects the emoji picker to the message input box: a chosen emoji span is appended at the end
 * of the text, and delete removes text before the cursor.
 */
package com.synono.primary.module.course.activity;

import android.text.SpannableString;

import com.synono.primary.module.course.emoji.EmojiInputListener;

class EmojiInputCallback implements EmojiInputListener
{
    final C05_MessageDetailsActivity activity;

    EmojiInputCallback(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(SpannableString ss)
    {
        // A null span is ignored, so nothing is appended.
        if (null != ss)
            activity.inputEdit.append(ss);
    }

    @Override
    public void onDelete()
    {
        int index = activity.inputEdit.getSelectionStart();
        String innerChars = activity.inputEdit.getText().toString();
        if (index > 0)
        {
            // When the character before the cursor is ']', deletion reaches back to the nearest
            // '[' so a bracketed code goes in one step; e.g. 'hi[ab]' with the cursor at 6 deletes
            // 2..6. With no '[' only the ']' goes, and a cursor at 0 deletes nothing.
            if ("]".equals(innerChars.substring(index - 1, index)))
            {
                int start = innerChars.lastIndexOf("[", index - 1);
                activity.inputEdit.getText().delete(start >= 0 ? start : index - 1, index);
            } else
                activity.inputEdit.getText().delete(index - 1, index);
        }
    }
}
