/*
 * Dialog with no title that shows a loading layout with the given message and appears as soon as
 * it is constructed. Callers keep the instance only to call close later.
 */
package com.synono.primary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.synono.primary.R;

/**
 * 加载中的对话框：创建即显示
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int messageId, boolean cancelable) {
		this(context, context.getString(messageId), cancelable);
	}

	public LoadingDialog(Context context, String message, boolean cancelable) {
		super(context);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.log01_loadinglayout);
		((TextView) findViewById(R.id.loading_text)).setText(message);
		setCancelable(cancelable);
		show();
	}

	public void close() {
		dismiss();
	}
}
