// 替身（stand-in）：加密库 com.crypto.lib 的字符串加解密：按密钥逐字符异或，同一操作既加密也解密。
package com.crypto.lib.core.util;

public class StringCipher {

	public static String crypt(String key, String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			sb.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
		}
		return sb.toString();
	}
}
