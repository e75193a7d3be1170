/*
 * Turns a signed millisecond duration into compact unit text or a clock-style string, truncated to
 * whole seconds.
 */
package com.synono.primary.module.video.videolan.vlc.c;

import java.text.DecimalFormat;

/**
 * 时间格式（VLC 的 Strings 工具，原名为混淆名）
 */
public class f {

	/**
	 * 毫秒转成时长文字
	 * @param text 为真时写成 1h02min、3min、5s，否则写成 1:02:03、3:05
	 */
	public static String a(long millis, boolean text) {
		boolean negative = millis < 0;
		// The sign is kept apart and the sub-second part is dropped. For example, -3723500 ms
		// becomes 3723 s, which is 1 h, 2 min and 3 s, giving -1h02min or -1:02:03.
		millis = Math.abs(millis) / 1000;
		int sec = (int) (millis % 60);
		millis /= 60;
		int min = (int) (millis % 60);
		long hours = millis / 60;
		String sign = negative ? "-" : "";
		DecimalFormat format = new DecimalFormat("00");
		if (text) {
			if (hours > 0) return sign + hours + "h" + format.format(min) + "min";
			if (min > 0) return sign + min + "min";
			return sign + sec + "s";
		}
		if (hours > 0) return sign + hours + ":" + format.format(min) + ":" + format.format(sec);
		return sign + min + ":" + format.format(sec);
	}
}
