// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.core.util;

import android.content.Context;
import android.os.Environment;

import java.util.regex.Pattern;

/** 常用工具：格式校验、存储卡路径、尺寸换算 */
public class CommonUtil {

	/** 手机号：1 开头的 11 位数字 */
	public boolean isMobile(String text) {
		return text != null && Pattern.matches("1\\d{10}", text);
	}

	public boolean isEmail(String text) {
		return text != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", text);
	}

	/** QQ 号：5 到 11 位数字，不以 0 开头 */
	public boolean isQQ(String text) {
		return text != null && Pattern.matches("[1-9]\\d{4,10}", text);
	}

	/** 存储卡根目录，没有存储卡时为 null */
	public String getSdCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
		return Environment.getExternalStorageDirectory().getPath();
	}

	public int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
