/*
 * Recovers a password by e-mail. Each field has a watcher, and the button states follow field
 * lengths: resend needs an e-mail, next needs a code, and finish needs a new password. onCreate
 * runs both checks once, because the watchers fire only on edits. While ResendCodeTimer counts
 * down 60 seconds in one-second ticks, setFormEnabled locks the e-mail field and the resend
 * button; onDestroy cancels the timer.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

/**
 * 邮箱找回密码：发验证码到绑定的邮箱，提交验证码，再设新密码
 */
public class O22_EmailRetrievePasswordActivity extends BaseActivity {

	/** 1 发验证码，2 提交验证码，3 提交新密码 */
	DataListener token = new EmailRetrieveHandler(this);
	LoadingDialog loadingDialog;
	EditText emailField;
	EditText codeField;
	EditText passwordField;
	/** 邮箱一栏 */
	View inputView;
	ResendCodeTimer countDownTimer = new ResendCodeTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o22_emailretrievepasswordactivity);
		emailField = (EditText) findViewById(R.id.et_email);
		codeField = (EditText) findViewById(R.id.et_email_code);
		passwordField = (EditText) findViewById(R.id.et_email_password);
		inputView = findViewById(R.id.ll_email_input);
		emailField.addTextChangedListener(new EmailStateWatcher(this));
		codeField.addTextChangedListener(new FieldStateWatcher(this));
		passwordField.addTextChangedListener(new FieldStateWatcher(this));
		findViewById(R.id.btn_email_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.btnResend).setOnClickListener(new EmailCheckClickListener(this));
		findViewById(R.id.btn_email_next).setOnClickListener(new CodeSendClickListener(this));
		findViewById(R.id.btn_email_finish).setOnClickListener(new CodeVerifyClickListener(this));
		checkEmailState();
		checkFieldState();
	}

	/** 倒计时中不能改邮箱，也不能再发验证码 */
	void setFormEnabled(boolean enabled) {
		emailField.setEnabled(enabled);
		// Re-enabling still requires text: with an empty e-mail field the resend button stays
		// disabled even when enabled is true.
		findViewById(R.id.btnResend).setEnabled(enabled && emailField.length() > 0);
	}

	/** 填了邮箱才能发验证码 */
	void checkEmailState() {
		// length counts every character, so a single space is enough to enable the button.
		findViewById(R.id.btnResend).setEnabled(emailField.length() > 0);
	}

	/** 填了验证码才能下一步，填了新密码才能完成 */
	void checkFieldState() {
		findViewById(R.id.btn_email_next).setEnabled(codeField.length() > 0);
		findViewById(R.id.btn_email_finish).setEnabled(passwordField.length() > 0);
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}
}
