/*
 * Counts down after a code is sent on O22_EmailRetrievePasswordActivity. Each tick shows the
 * remaining whole seconds on btnResend and keeps the button, the form and inputView disabled. The
 * finish callback restores the button label and re-enables all three.
 */
package com.synono.primary.module.own.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.dalsadex.primaryschool.R;

/**
 * 重新发送验证码计时器
 * 
 * 
 */
class ResendCodeTimer extends CountDownTimer {
	// ==============Fields===============================================
	/**
	 * 对应的AC对象
	 */
	private final O22_EmailRetrievePasswordActivity activity;
	// ==============Constructors=========================================

	/**
	 * @param millisInFuture
	 *            长度
	 * @param countDownInterval
	 *            间隔
	 */
	public ResendCodeTimer(final O22_EmailRetrievePasswordActivity activity,
			final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	// ==============Methods==============================================
	/**
	 * 结束
	 */
	public void onFinish() {
		final Button btnResend = (Button) activity.findViewById(R.id.btnResend);
		btnResend.setText(R.string.o22_txt_submitPhone);
		btnResend.setClickable(true);
		activity.setFormEnabled(true);
		activity.inputView.setEnabled(true);
	}

	/**
	 * 倒数过程
	 * 
	 * @param millisUntilFinished
	 *            剩余时间
	 */
	public void onTick(final long millisUntilFinished) {
		final Button btnResend = (Button) activity.findViewById(R.id.btnResend);
		// Integer division truncates, so 59999 ms left shows as 59S.
		btnResend.setText(millisUntilFinished / 1000 + "S");
		// Disabling on every tick, not only once, keeps the controls locked for the whole count.
		btnResend.setClickable(false);
		activity.setFormEnabled(false);
		activity.inputView.setEnabled(false);
	}
}
