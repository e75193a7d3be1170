// 替身（stand-in）：加密库 com.crypto.lib 的 Base64，交给 android.util.Base64（flags 同它）。
package com.crypto.lib.core.util;

import android.util.Base64;

public class Base64Codec {

	public static String encodeToString(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}

	public static byte[] decode(String str, int flags) {
		return Base64.decode(str, flags);
	}
}
