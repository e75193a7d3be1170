/*
 * Dialog built by DialogUtil. The constructor fills a two-button layout, picks the title from type
 * and registers this dialog as the click listener of each visible button. On a click it dismisses
 * itself first, then calls the caller's left or right listener, chosen by view id and skipped when
 * null. The static show only forwards to DialogUtil.
 */
package com.synono.primary.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.synono.primary.R;

/**
 * DialogUtil 显示的对话框
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final View.OnClickListener leftListener;
	private final View.OnClickListener rightListener;

	MessageDialog(Context context, int type, boolean cancelable, String message, String leftButton,
			String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener, int gravity) {
		super(context);
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.log02_commondialogtowbutton);
		setCancelable(cancelable);
		TextView title = (TextView) findViewById(R.id.dialog_title);
		// Type 0 hides the title view; 5378914 shows the confirm title, and any other value shows
		// the tip title.
		if (type == 0) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(type == 5378914 ? R.string.dialog_title_confirm : R.string.dialog_title_tip);
		}
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setText(message);
		if (gravity != 0) {
			messageView.setGravity(gravity);
		}
		Button left = (Button) findViewById(R.id.dialog_left);
		left.setText(leftButton);
		left.setOnClickListener(this);
		Button right = (Button) findViewById(R.id.dialog_right);
		// With a null right label the right button is hidden and gets no listener, so only clicks
		// on the left button reach onClick.
		if (rightButton == null) {
			right.setVisibility(View.GONE);
		} else {
			right.setText(rightButton);
			right.setOnClickListener(this);
		}
	}

	/** 一个按钮的对话框 */
	public static void show(Activity activity, int type, boolean cancelable, String message, int button,
			View.OnClickListener listener) {
		DialogUtil.show(activity, type, cancelable, message, button, listener);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so it also closes when the chosen
		// listener is null.
		dismiss();
		// Any id other than the left button's is treated as the right button.
		View.OnClickListener listener = v.getId() == R.id.dialog_left ? leftListener : rightListener;
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
