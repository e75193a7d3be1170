// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.device;

import android.content.Context;
import android.provider.Settings;

/** 设备信息 */
public class DeviceInfo {

	/** 设备识别码（ANDROID_ID），取不到时为空串 */
	public String getCode(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
