/*
 * Binds or changes a phone number or e-mail address. The operateType extra, defaulting to
 * BindType.BINDTEL, picks the mode, and the resend and submit buttons go to listener classes that
 * receive this activity and its account, input and code fields. The countdown timer is built with
 * this activity and cancelled in onDestroy.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.own.type.BindType;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

/**
 * 绑定或更换手机、邮箱：填当前账号、新的手机号或邮箱和收到的验证码
 */
public class O20_ModifyBindActivity extends BaseActivity {

	/** BindType 的值 */
	int bindType;
	EditText accountField;
	EditText inputField;
	EditText codeField;
	/** 验证码倒计时中 */
	boolean counting = false;
	/**
	 * Runs for 60 seconds with a tick every second, 60 ticks in all.
	 */
	CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
	DataListener token = new BindResultHandler(this);
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o20_modifybind);
		bindType = getIntent().getIntExtra("operateType", BindType.BINDTEL.value);
		accountField = (EditText) findViewById(R.id.et_bind_account);
		inputField = (EditText) findViewById(R.id.et_bind_input);
		codeField = (EditText) findViewById(R.id.et_bind_code);
		// Only the two e-mail types swap the hint and watch the input; any other type keeps the
		// layout's hint and gets no watcher.
		if (bindType == BindType.BINDEMAIL.value || bindType == BindType.MODIFYEMAIL.value) {
			inputField.setHint(R.string.o20_hint_email);
			inputField.addTextChangedListener(new BindInputWatcher(this));
		}
		findViewById(R.id.button_resend).setOnClickListener(new BindCodeClickListener(this));
		findViewById(R.id.btn_bind_submit).setOnClickListener(new BindSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}
}
