// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.core.util;

import android.content.Context;
import android.widget.Toast;

/** 短提示 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
