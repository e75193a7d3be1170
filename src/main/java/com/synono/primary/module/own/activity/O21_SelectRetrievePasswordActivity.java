/*
 * Lets the user pick how to recover the password; the phone row is handled by
 * OpenPasswordRetrieveListener and the e-mail row by OpenEmailRetrieveListener.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;

/**
 * 选择找回密码的方式：手机或邮箱
 */
public class O21_SelectRetrievePasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o21_selectretrievepasswordactivity);
		findViewById(R.id.rl_retrieve_phone).setOnClickListener(new OpenPasswordRetrieveListener(this));
		findViewById(R.id.rl_retrieve_email).setOnClickListener(new OpenEmailRetrieveListener(this));
	}
}
