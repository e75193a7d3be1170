/*
 * Drives the three steps of email password retrieval. The loader state picks the request (1 sends
 * a code to the email, 2 checks the code, 3 resets the password), the loading text, and what
 * success does. Success in step 1 starts the resend countdown, step 2 slides the first form out
 * and the second in, and step 3 shows a dialog whose button closes the screen. Any failure shows
 * the server text in a dialog wired to FinishOnStepClickListener.
 */
package com.synono.primary.module.own.activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.LoadingDialog;
import com.synono.primary.view.dialog.MessageDialog;
import com.ruking.library.util.http.DataListener;

class EmailRetrieveHandler extends DataListener {

	final O22_EmailRetrievePasswordActivity activity;

	EmailRetrieveHandler(O22_EmailRetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		String loadingText = "";
		switch (activity.loader.getState()) {
		case 1:
			loadingText = activity.getString(R.string.data_process);
			break;
		case 2:
			loadingText = activity.getString(R.string.data_push);
			break;
		case 3:
			loadingText = activity.getString(R.string.data_loading);
			break;
		default:
			break;
		}
		// onFinish dismisses this dialog directly, so onStart must have created it first.
		activity.loadingDialog = new LoadingDialog(activity.activity, loadingText, false);
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.dismiss();
	}

	@Override
	public Message doInBackground() {
		Message msg = null;
		switch (activity.loader.getState()) {
		case 1:
			//发送验证码到邮箱
			msg = new UserApi().sendRetrieveCode(activity.activity, activity.emailField.getText().toString().trim());
			break;
		case 2:
			//提交验证码
			msg = new UserApi().checkCode(activity.activity, activity.codeField.getText().toString().trim());
			break;
		case 3:
			//修改密码
			msg = new UserApi().resetPassword(activity.activity, activity.passwordField.getText().toString().trim());
			break;
		default:
			break;
		}
		return msg;
	}

	@Override
	public void onSuccess(Message msg) {
		Animation animation1;
		Animation animation2;
		View finishOneStep;
		View finishTwoStep;
		switch (activity.loader.getState()) {
		case 1:
			activity.countDownTimer.start();
			break;
		case 2:
			animation1 = AnimationUtils.loadAnimation(activity.activity, R.anim.right_out);
			animation2 = AnimationUtils.loadAnimation(activity.activity, R.anim.right_in);
			finishOneStep = activity.findViewById(R.id.email_retrieve_main);
			finishTwoStep = activity.findViewById(R.id.email_retrieve_finish2);
			// The second form is made visible before both animations start, so it slides in while
			// the first slides out.
			finishTwoStep.setVisibility(View.VISIBLE);
			finishOneStep.startAnimation(animation1);
			finishTwoStep.startAnimation(animation2);

			animation1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					View v = activity.findViewById(R.id.email_retrieve_main);
					v.setVisibility(View.GONE);
				}
			});
			break;
		case 3:
			// The dialog's button finishes the activity after a successful reset.
			MessageDialog.show(activity.activity, 5378915, true, (String)msg.obj, R.string.done, new FinishClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(Message msg) {
		MessageDialog.show(activity.activity, 5378915, true, (String)msg.obj, R.string.done, new FinishOnStepClickListener(this));
	}
}
