/*
 * Entry point for emoji text. toSpannable first turns keyboard emoji into bracket codes, then
 * draws those codes as images. containsSystemEmoji and stripEmoji test for and remove characters
 * in the ranges isEmoji defines. The order of CODES also sets the order of cells in the emoji
 * panel.
 */
package com.synono.primary.module.course.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.Arrays;
import java.util.List;

/**
 * 表情工具：文字中的表情代码（如 [1f601]）显示为表情图片；输入法自带的表情的检查与去除
 */
public class EmojiUtil {

	/** 表情面板里的表情，代码即 Unicode 码点，图片为 emoji_代码 */
	public static final List<String> CODES = Arrays.asList("1f601", "1f602", "1f603", "1f604", "1f609", "1f60a",
			"1f60c", "1f60d", "1f60f", "1f612", "1f613", "1f614", "1f616", "1f618", "1f61a", "1f61c", "1f61d",
			"1f61e", "1f620", "1f621", "1f622", "1f623", "1f628", "1f62a", "1f62d", "1f630", "1f631", "1f632",
			"1f633", "1f637", "1f64f", "1f680", "1f683", "1f684", "1f691", "1f692", "1f693", "1f697", "1f6a4",
			"1f6a5", "1f6a7", "1f6ac", "1f6b2", "1f6b9", "1f6ba", "1f6bd", "1f6c0");

	/** 文字转为带表情图片的文字 */
	public static SpannableString toSpannable(Context context, String text, int size) {
		return EmojiSpanBuilder.build(context, EmojiProcessor.getInstance(context).parse(text), size);
	}

	/** 是否含有输入法自带的表情 */
	public static boolean containsSystemEmoji(String text) {
		// Steps by code point, so an emoji made of a surrogate pair is tested as one value.
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			if (isEmoji(text.codePointAt(i))) return true;
		}
		return false;
	}

	/** 去掉没有对应表情图片的输入法表情 */
	public static String stripEmoji(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			int c = text.codePointAt(i);
			// Keeps non-emoji and listed emoji. For example, U+1F601 stays because "1f601" is in
			// CODES, while U+2600 is dropped. Kept emoji stay as raw characters, not bracket
			// codes.
			if (!isEmoji(c) || CODES.contains(Integer.toHexString(c))) sb.appendCodePoint(c);
		}
		return sb.toString();
	}

	private static boolean isEmoji(int c) {
		// Everything at or above 0x1f000 counts, plus 0x2600 to 0x27bf. Every other character is
		// treated as text.
		return c >= 0x1f000 || (c >= 0x2600 && c <= 0x27bf);
	}
}
