/*
 * Locks a verification-code button while a code is pending, for either the registration screen or
 * the bind screen; the constructor used decides which one. onTick writes the remaining whole
 * seconds plus "S" on the button and blocks clicks. onFinish restores the request text and
 * re-enables the button.
 */
package com.synono.primary.module.own.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.synono.primary.R;

class CodeCountDownTimer extends CountDownTimer {

	/**
	 * Exactly one of activity and bindActivity is non-null, and both callbacks test bindActivity
	 * first.
	 */
	final O04_UserRegisterActivity activity;
	/** 绑定手机、邮箱的页面 */
	final O20_ModifyBindActivity bindActivity;

	public CodeCountDownTimer(
			final O04_UserRegisterActivity activity,
			final long millisInFuture,
			final long countDownInterval
			) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.bindActivity = null;
	}

	public CodeCountDownTimer(O20_ModifyBindActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = null;
		this.bindActivity = activity;
	}

	@Override
	public void onFinish() {
		if (bindActivity != null) {
			onFinish(bindActivity);
			return;
		}
		Button btnVerify = (Button) activity.findViewById(R.id.btn_register_verifyTime);

		btnVerify.setText(R.string.register_verification_request);
		btnVerify.setClickable(true);


		activity.setVerifyEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (bindActivity != null) {
			onTick(bindActivity, millisUntilFinished);
			return;
		}
		Button btnVerify = (Button) activity.findViewById(R.id.btn_register_verifyTime);

		// Integer division truncates, so 59,400 ms left shows "59S".
		btnVerify.setText(new StringBuilder().append(millisUntilFinished / 1000).append("S").toString());
		btnVerify.setClickable(false);

		activity.setVerifyEnabled(false);
	}

	/**
	 * Only the bind path clears the activity's counting flag and calls setEnabled as well as
	 * setClickable.
	 */
	private static void onFinish(O20_ModifyBindActivity activity) {
		activity.counting = false;
		Button codeBtn = (Button) activity.findViewById(R.id.button_resend);
		codeBtn.setText(R.string.re_send);
		codeBtn.setClickable(true);
		codeBtn.setEnabled(true);
	}

	private static void onTick(O20_ModifyBindActivity activity, long millisUntilFinished) {
		Button codeBtn = (Button) activity.findViewById(R.id.button_resend);
		codeBtn.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("S").toString());
		codeBtn.setClickable(false);
		codeBtn.setEnabled(false);
	}

}
