// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.device;

import android.content.Context;

/** 屏幕尺寸 */
public class ScreenHelper {

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
