package com.synono.primary.module.own.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.synono.primary.R;

class CodeCountDownTimer extends CountDownTimer {

	final O20_ModifyBindActivity activity;

	public CodeCountDownTimer(O20_ModifyBindActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.counting = false;
		Button codeBtn = (Button) activity.findViewById(R.id.button_resend);
		codeBtn.setText(R.string.re_send);
		codeBtn.setClickable(true);
		codeBtn.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Button codeBtn = (Button) activity.findViewById(R.id.button_resend);
		codeBtn.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("S").toString());
		codeBtn.setClickable(false);
		codeBtn.setEnabled(false);
	}
}
