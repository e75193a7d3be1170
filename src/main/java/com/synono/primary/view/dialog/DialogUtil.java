/*
 * Static entry points that all end in showDialog, which builds a MessageDialog and shows it at
 * once. The one-button variants pass null as the right label, which hides the right button. The
 * variants taking int labels resolve string resources through the context before delegating.
 */
package com.synono.primary.view.dialog;

import android.content.Context;
import android.view.View.OnClickListener;

/**
 * 消息对话框：一个或两个按钮，点按钮后关闭对话框再执行按钮的监听器（可为空）。
 * type 为对话框的类型（5378914 为确认，0 为无标题，其他为提示）。
 */
public class DialogUtil {

	/**
	 * Resolves the label resource id, then delegates to the String overload.
	 */
	public static void show(Context context, int type, boolean cancelable, String message, int button,
			OnClickListener listener) {
		show(context, type, cancelable, message, context.getString(button), listener);
	}

	public static void show(Context context, int type, boolean cancelable, String message, String button,
			OnClickListener listener) {
		showDialog(context, type, 0, cancelable, message, button, null, listener, null, 0);
	}

	/**
	 * Same as show with a String label, except that gravity is forwarded; 0 leaves the layout's
	 * own message alignment untouched.
	 */
	public static void showMessageDialog(Context context, int type, boolean cancelable, String message,
			String button, OnClickListener listener, int gravity) {
		showDialog(context, type, 0, cancelable, message, button, null, listener, null, gravity);
	}

	/** 两个按钮：左边 leftButton，右边 rightButton */
	public static void showConfirm(Context context, int type, boolean cancelable, String message, int leftButton,
			int rightButton, OnClickListener leftListener, OnClickListener rightListener) {
		// Both labels are resource ids. leftListener answers the left button and rightListener the
		// right one, and either may be null.
		showDialog(context, type, 0, cancelable, message, context.getString(leftButton),
				context.getString(rightButton), leftListener, rightListener, 0);
	}

	/**
	 * @param rightType 右边按钮的类型（保留）
	 * @param gravity 消息的对齐方式，0 为默认（居中）
	 */
	public static void showDialog(Context context, int type, int rightType, boolean cancelable, String message,
			String leftButton, String rightButton, OnClickListener leftListener, OnClickListener rightListener,
			int gravity) {
		new MessageDialog(context, type, cancelable, message, leftButton, rightButton, leftListener, rightListener,
				gravity).show();
	}
}
