// 替身（stand-in）：加密库 com.crypto.lib 的文字工具。
package com.crypto.lib.core.util;

public class TextUtil {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
