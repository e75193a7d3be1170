// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.common.util;

import android.icu.text.Transliterator;

/** 汉字转拼音（小写、无声调、无空格），借助系统的 ICU */
public class PinyinUtil {

	private static PinyinUtil instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) instance = new PinyinUtil();
		return instance;
	}

	public String toPinyin(String text) {
		return transliterator.transliterate(text).replace(" ", "");
	}
}
