/*
 * Checks EmojiUtil. toSpannable keeps bracketed face codes in the text and puts an image span on
 * each known one, and it first turns a keyboard emoji into its bracketed code. containsSystemEmoji
 * and stripEmoji detect keyboard emoji and drop those that have no face image.
 */
package com.synono.primary.module.course.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 表情：代码显示为图片，输入法表情换成代码或去掉 */
public class EmojiTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void faceCodesAndKeyboardEmojiBecomeImages() {
		SpannableString ss = EmojiUtil.toSpannable(context, "好[1f604]\uD83D\uDE01[zz]", 20);
		assertEquals("好[1f604][1f601][zz]", ss.toString());
		// The unknown code [zz] stays as plain text without a span, so three bracketed codes give
		// two image spans.
		assertEquals(2, ss.getSpans(0, ss.length(), ImageSpan.class).length);
	}

	@Test
	public void keyboardEmojiWithoutAFaceIsStripped() {
		String typed = "a\uD83D\uDE01b\uD83C\uDF4Ec";
		assertTrue(EmojiUtil.containsSystemEmoji(typed));
		// The first surrogate pair has a face and is kept as typed; the second has none and is
		// removed.
		assertEquals("a\uD83D\uDE01bc", EmojiUtil.stripEmoji(typed));
		assertFalse(EmojiUtil.containsSystemEmoji("[1f601]"));
	}
}
