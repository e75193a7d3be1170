/*
 * Receives taps from the emoji panel: a chosen emoji as spannable text with its image, or a
 * request to delete.
 */
package com.synono.primary.module.course.emoji;

import android.text.SpannableString;

/**
 * 表情面板的输入：选中一个表情，或删除光标前的一个字符（或一个表情）
 */
public interface EmojiInputListener {

	void onEmojiSelected(SpannableString ss);

	void onDelete();
}
