package com.synono.primary.module.own.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.synono.primary.R;

class CodeCountDownTimer extends CountDownTimer {

	final O04_UserRegisterActivity activity;

	public CodeCountDownTimer(
			final O04_UserRegisterActivity activity,
			final long millisInFuture,
			final long countDownInterval
			) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		Button btnVerify = (Button) activity.findViewById(R.id.btn_register_verifyTime);

		btnVerify.setText(R.string.register_verification_request);
		btnVerify.setClickable(true);


		activity.setVerifyEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Button btnVerify = (Button) activity.findViewById(R.id.btn_register_verifyTime);

		btnVerify.setText(new StringBuilder().append(millisUntilFinished / 1000).append("S").toString());
		btnVerify.setClickable(false);

		activity.setVerifyEnabled(false);
	}

}
