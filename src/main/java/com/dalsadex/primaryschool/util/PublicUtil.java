/*
 * Static helpers used across screens. The network check and file-size text delegate to
 * UniversalMethod, re-login runs on a thread and reports to a handler, and form validation shows a
 * toast. The remaining methods transform strings or bitmaps and keep no shared state.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalsadex.primaryschool.action.UserAction;

/**
 * 公共方法
 */
public class PublicUtil {

	/** 网络是否可用 */
	public static boolean checkNet(Context context) {
		return UniversalMethod.checkNet(context);
	}

	/**
	 * 用保存的帐号重新登录，结果以 what=1 发给 handler，data 中 "S" 为状态码（10006 成功）
	 */
	public static void againLogin(final String account, final String password, final String remember,
			final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				// The login call runs on this new thread, and its result reaches the caller only
				// through the handler, so the handler's looper decides where it is handled.
				int code = UserAction.login(account, password, remember);
				Message msg = handler.obtainMessage(1);
				Bundle bundle = new Bundle();
				// The code is sent as text; for example, 10006 becomes "10006".
				bundle.putString("S", String.valueOf(code));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 检查注册/登录表单，不合格时提示并返回 false */
	public static boolean validateForm(Context context, String userName, String password,
			String surePassword, String phone) {
		String msg = null;
		// The checks run in this order and only the first failure is shown. A null argument throws
		// instead of failing a check.
		if (userName.length() == 0) {
			msg = "请输入用户名！";
		} else if (password.length() == 0) {
			msg = "请输入密码！";
		} else if (!password.equals(surePassword)) {
			msg = "两次输入的密码不一致！";
		} else if (!phone.matches("\\d{11}")) {
			msg = "请输入11位手机号码！";
		}
		if (msg != null) {
			ToastUtil.toastShort(context, msg);
			return false;
		}
		return true;
	}

	/** 同 JavaScript 的 escape */
	public static String escape(String src) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Only ASCII letters and digits pass through; the c < 128 test excludes non-ASCII
			// letters that Character.isLetterOrDigit accepts.
			if (Character.isLetterOrDigit(c) && c < 128) {
				sb.append(c);
			} else if (c < 256) {
				// Other characters up to 0xFF become %XX; for example, a space (0x20) becomes %20.
				sb.append(String.format("%%%02X", (int) c));
			} else {
				// Characters above 0xFF become %uXXXX; for example, '中' (U+4E2D) becomes %u4E2D.
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}

	/** 同 JavaScript 的 unescape */
	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			try {
				// %uXXXX needs six characters from i, hence i + 5 < length. A shorter tail such as
				// "%u12" falls to the next branch, where "u1" fails to parse and the '%' is kept.
				if (c == '%' && i + 5 < src.length() && src.charAt(i + 1) == 'u') {
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} else if (c == '%' && i + 2 < src.length()) {
					sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
			} catch (NumberFormatException e) {
				// 不是转义，原样保留
			}
			// This handles ordinary characters and a '%' whose digits failed to parse: only that
			// one character is copied, and the scan resumes after it.
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/** 把 \\uXXXX 转成字符 */
	public static String decodeUnicode(String src) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < src.length()) {
			if (src.startsWith("\\u", i) && i + 6 <= src.length()) {
				try {
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 原样保留
				}
			}
			sb.append(src.charAt(i));
			i++;
		}
		return sb.toString();
	}

	/** 去掉 HTML 里转义用的反斜杠 */
	public static String replace(String html) {
		// Turns \" into " and \/ into /, undoing the escaping found in JSON text.
		return html.replace("\\\"", "\"").replace("\\/", "/");
	}

	/** 去掉题目外层的段落标记 */
	public static String titleReplace(String title) {
		// Every <p> and </p> is removed, not only the outer pair.
		return title.replace("<p>", "").replace("</p>", "");
	}

	/** 文件大小的文字 */
	public static String getFileSizeStr(long size) {
		return UniversalMethod.dataSize(size);
	}

	/** 圆角图片 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The corner radius is half the width, so a square input comes out as a circle.
		float roundPx = bitmap.getWidth() / 2f;
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps image pixels only where the rounded shape was drawn, so the shape must be
		// drawn before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
