/*
 * A process-wide singleton that maps each code in EmojiUtil.CODES to a drawable named "emoji_"
 * plus the code, built once from the application context. getDrawableId looks codes up. parse
 * rewrites keyboard emoji that have an image into bracketed hex codes, which EmojiSpanBuilder
 * later draws.
 */
package com.synono.primary.module.course.emoji;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情代码与图片的对照；把输入法表情转为表情代码
 */
public class EmojiProcessor {

	private static EmojiProcessor instance;
	private final Map<String, Integer> faces = new HashMap<String, Integer>();

	private EmojiProcessor(Context context) {
		for (String code : EmojiUtil.CODES) {
			// getIdentifier returns 0 when no such drawable exists, so a code without a resource
			// reads the same as an unknown code.
			faces.put(code, context.getResources().getIdentifier("emoji_" + code, "drawable", context.getPackageName()));
		}
	}

	public static synchronized EmojiProcessor getInstance(Context context) {
		// Keeps the application context, so the singleton never holds on to an Activity.
		if (instance == null) instance = new EmojiProcessor(context.getApplicationContext());
		return instance;
	}

	/** 表情代码对应的图片，没有为 0 */
	public int getDrawableId(String code) {
		Integer id = faces.get(code);
		return id == null ? 0 : id;
	}

	/** 有图片的输入法表情换成表情代码 [码点] */
	public String parse(String text) {
		StringBuilder sb = new StringBuilder();
		// Steps by code point, so a surrogate pair is read as one character.
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			int c = text.codePointAt(i);
			String code = Integer.toHexString(c);
			// Only characters above 0xffff with an image are converted, so U+1F601 becomes
			// "[1f601]". Everything else is copied unchanged.
			if (c > 0xffff && faces.containsKey(code)) sb.append('[').append(code).append(']');
			else sb.appendCodePoint(c);
		}
		return sb.toString();
	}
}
