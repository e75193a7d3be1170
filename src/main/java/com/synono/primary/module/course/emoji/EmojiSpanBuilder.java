/*
 * Finds each bracketed lowercase hex code in the text and covers it with an ImageSpan of the
 * matching drawable, sized size by size pixels. The bracket text stays in the string underneath.
 */
package com.synono.primary.module.course.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码 [码点] 显示为表情图片
 */
public class EmojiSpanBuilder {

	/**
	 * Lowercase only, matching what Integer.toHexString produces in EmojiProcessor.
	 */
	private static final Pattern CODE = Pattern.compile("\\[([0-9a-f]+)\\]");

	public static SpannableString build(Context context, String text, int size) {
		SpannableString ss = new SpannableString(text);
		Matcher m = CODE.matcher(text);
		while (m.find()) {
			int id = EmojiProcessor.getInstance(context).getDrawableId(m.group(1));
			// Codes with no drawable stay visible as plain text.
			if (id == 0) continue;
			Drawable face = context.getResources().getDrawable(id);
			face.setBounds(0, 0, size, size);
			// The span covers the whole "[code]", brackets included, so it draws as a single
			// image.
			ss.setSpan(new ImageSpan(face), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
