/*
 * Two-step password reset screen. Text watchers call checkPhoneInput and checkCodeInput, so Next
 * and Submit are enabled only while their fields are filled. Next, resend and Submit run the
 * shared loader in states 1, 2 and 3 with RetrievePasswordHandler as the callback. Tapping the
 * captcha image loads a new one. A 60-second timer labels the resend button with the seconds left
 * and enables it again when time runs out.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/**
 * 手机找回密码：第一步填手机号和图片验证码，第二步收验证码并设新密码
 */
public class O03_RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

	Context context = this;
	/** 1 效验手机号，2 发验证码，3 效验验证码，4 重设密码 */
	TaskLoader requestHandler = loader;
	DataListener retrieveListener = new RetrievePasswordHandler(this);
	LoadingDialog loadingDialog;
	/** 手机号、图片验证码 */
	EditText etEmail;
	EditText etEmailCode;
	/** 收到的验证码、新密码 */
	EditText etCode;
	EditText etNewPassword;
	/** 重发验证码的倒计时 */
	CountDownTimer resendTimer;
	private ImageView ivCaptcha;
	private Button btnNext;
	private Button btnResend;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o03_retrievepasswordactivity);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etEmailCode = (EditText) findViewById(R.id.etEmailCode);
		etCode = (EditText) findViewById(R.id.etCode);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		ivCaptcha = (ImageView) findViewById(R.id.ivCaptcha);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnResend = (Button) findViewById(R.id.btnResend);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		etEmail.addTextChangedListener(new PhoneInputWatcher(this));
		etEmailCode.addTextChangedListener(new PhoneInputWatcher(this));
		etCode.addTextChangedListener(new CodeInputWatcher(this));
		etNewPassword.addTextChangedListener(new CodeInputWatcher(this));
		ivCaptcha.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnResend.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// Runs 60,000 ms in 1,000 ms ticks.
		resendTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// For example, 42,300 ms left shows "42S", because integer division drops the
				// remainder.
				btnResend.setText(millisUntilFinished / 1000 + "S");
				// Disabling on every tick locks the button as soon as the timer starts, until
				// onFinish enables it again.
				btnResend.setEnabled(false);
			}

			@Override
			public void onFinish() {
				btnResend.setText(R.string.re_send);
				btnResend.setEnabled(true);
			}
		};
		// Both checks run once so the buttons start in the right state; empty fields leave them
		// disabled.
		checkPhoneInput();
		checkCodeInput();
		// The first captcha loads as the screen opens.
		new UserApi().loadCaptcha(context, ivCaptcha, null, null);
	}

	@Override
	public void onClick(View v) {
		if (v == ivCaptcha) {
			new UserApi().loadCaptcha(context, ivCaptcha, null, null);
		} else if (v == btnNext) {
			// Next runs state 1, resend runs state 2 and Submit runs state 3, all through the same
			// listener.
			requestHandler.execute(1, retrieveListener);
		} else if (v == btnResend) {
			requestHandler.execute(2, retrieveListener);
		} else if (v == btnSubmit) {
			requestHandler.execute(3, retrieveListener);
		}
	}

	/** 手机号格式正确且填了图片验证码才能下一步 */
	void checkPhoneInput() {
		// Only the phone text is trimmed; the captcha field just needs at least one character.
		btnNext.setEnabled(new CommonUtil().isMobile(etEmail.getText().toString().trim()) && etEmailCode.length() > 0);
	}

	/** 填了验证码和新密码才能提交 */
	void checkCodeInput() {
		btnSubmit.setEnabled(etCode.length() > 0 && etNewPassword.length() > 0);
	}

	/** 效验未通过：换一张图片验证码 */
	void onEmailCheckFailed() {
		// Clearing the code fires its watcher, which disables Next until a new code is typed.
		etEmailCode.setText("");
		new UserApi().loadCaptcha(context, ivCaptcha, null, null);
	}

	@Override
	protected void onDestroy() {
		// Cancelled so that no tick touches the buttons after the screen is gone.
		resendTimer.cancel();
		super.onDestroy();
	}
}
