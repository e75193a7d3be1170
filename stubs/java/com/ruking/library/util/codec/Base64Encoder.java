// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.codec;

import android.util.Base64;

/** Base64 编码（不换行） */
public class Base64Encoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
