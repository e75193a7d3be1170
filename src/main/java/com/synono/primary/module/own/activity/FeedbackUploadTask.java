/*
 * Sends one feedback entry to the server and reports the result in dialogs. onStart creates the
 * loading dialog stored on the activity and onFinish closes it, so onFinish depends on onStart
 * having run first. On success the form is cleared and a dialog is shown whose button finishes the
 * screen. On failure the server's text in msg.obj is shown with a retry label.
 */
package com.synono.primary.module.own.activity;

import android.os.Build;
import android.os.Message;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.config.AppPreferences;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

class FeedbackUploadTask extends DataListener{

	final FeedbackSubmitListener outer;
	private final EditText titleField;
	private final EditText contactField;

	FeedbackUploadTask(FeedbackSubmitListener feedbackSubmitListener, EditText titleField, EditText contactField) {
		this.outer = feedbackSubmitListener;
		this.titleField = titleField;
		this.contactField = contactField;
	}
	
	@Override
	public void onStart() {
		outer.activity.loadingDialog = new LoadingDialog(
				outer.activity.context, outer.activity.getString(R.string.updating),false);
	}

	@Override
	public void onFinish()
	{
		outer.activity.loadingDialog.close();
	}

	@Override
	public void onFailure(Message msg)
	{
		DialogUtil.show(outer.activity.context, 5378915, true,
				(String) msg.obj, R.string.retry,null);
	}

	@Override
	public void onSuccess(Message msg)
	{
		outer.activity.resetForm();
		DialogUtil.show(outer.activity.context, 5378915, false,
				outer.activity.getString(R.string.submit_feedback_success), R.string.retry,new DialogFinishListener(this));
	}

	@Override
	public Message doInBackground()
	{
		// Besides the title and contact, the request carries the chosen type's string, an empty
		// string, the client type, a version label joined to the Android release, the stored
		// preference code, and the device brand and model followed by a label.
		return new UserApi().submitFeedback(
				outer.activity.context,
				outer.activity.getString(outer.activity.feedbackType),
				titleField.getText().toString()
						.trim(),
				contactField.getText()
						.toString().trim(), "", outer.activity
						.getClientType(), outer.activity.getString(R.string.versions)
						+ Build.VERSION.RELEASE, AppPreferences.getInstance(outer.activity.context)
						.getCode(), Build.BRAND + Build.MODEL + outer.activity.getString(R.string.mobilephones));
	}
}
