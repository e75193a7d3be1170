/*
 * Changes the password: the submit button's PasswordClickListener receives the old, new and
 * confirm fields.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.TaskLoader;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class O12_UploadPasswordActivity extends BaseActivity {

	Context context = this;
	/**
	 * Holds the base-class loader as it is when this object is constructed.
	 */
	TaskLoader taskHelper = loader;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o12_uploadpasswordactivity);
		findViewById(R.id.btn_password_submit).setOnClickListener(new PasswordClickListener(this,
				(EditText) findViewById(R.id.et_password_old), (EditText) findViewById(R.id.et_password_new),
				(EditText) findViewById(R.id.et_password_confirm)));
	}
}
