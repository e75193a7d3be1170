/*
 * Registration screen. onCreate binds the plain and phone form fields, attaches a separate
 * listener object holding this activity to each control and shows the stored grade name. The grade
 * label is read again from UserSession whenever any result comes back. setVerifyEnabled locks the
 * verify button and the phone field together. onDestroy cancels the code timer.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

/**
 * 用户注册：普通注册（账号、密码）或手机注册（账号、密码、手机号和验证码）
 */
public class O04_UserRegisterActivity extends BaseActivity {

	/** 0 普通注册，1 手机注册 */
	int registerType = 0;
	EditText userNameEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText phoneUserNameEdit;
	EditText phonePasswordEdit;
	EditText phoneEdit;
	EditText verifyCodeEdit;
	DataListener registerListener = new RegisterHandler(this);
	LoadingDialog loadingDialog;
	/** 重发验证码的倒计时 */
	CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o04_userregisteractivity);
		userNameEdit = (EditText) findViewById(R.id.et_register_userName);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_register_confirmPassword);
		phoneUserNameEdit = (EditText) findViewById(R.id.et_register_phoneUserName);
		phonePasswordEdit = (EditText) findViewById(R.id.et_register_phonePassword);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.et_register_verifyCode);
		((RadioGroup) findViewById(R.id.rg_register_type)).setOnCheckedChangeListener(new RegisterTypeListener(this));
		findViewById(R.id.btn_register_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_register_verifyTime).setOnClickListener(new VerifyCodeClickListener(this));
		findViewById(R.id.rl_register_grade).setOnClickListener(new GradeChoiceClickListener(this));
		findViewById(R.id.tv_register_agreement).setOnClickListener(new AgreementClickListener(this));
		findViewById(R.id.btn_register_submit).setOnClickListener(new RegisterSubmitClickListener(this));
		showGrade();
	}

	/** 选了年级回来 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever the requestCode or resultCode, so a cancelled pick just
		// shows the stored grade again.
		showGrade();
	}

	private void showGrade() {
		((TextView) findViewById(R.id.tv_register_grade)).setText(UserSession.getInstance(activity).getGradeName());
	}

	/** 倒计时中不能再发验证码，也不能改手机号 */
	void setVerifyEnabled(boolean enabled) {
		findViewById(R.id.btn_register_verifyTime).setEnabled(enabled);
		phoneEdit.setEnabled(enabled);
	}

	@Override
	protected void onDestroy() {
		// Stopped so that the timer does not call back into a destroyed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
