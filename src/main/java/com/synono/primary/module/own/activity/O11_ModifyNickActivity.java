/*
 * Edits the nickname. The field is prefilled from the nickname extra, the save button goes to
 * NickChangeListener with the original value, and ModifyNickTask is kept as the data listener.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.data.AppStats;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/**
 * 修改昵称
 */
public class O11_ModifyNickActivity extends BaseActivity {

	Context context = this;
	/**
	 * These are copied from base-class fields at construction, so they hold what loader and
	 * dataManager contain at that moment, not anything assigned later.
	 */
	TaskLoader taskHelper = loader;
	DataListener handler = new ModifyNickTask(this);
	AppStats userManager = dataManager;
	LoadingDialog loadingDialog;
	EditText nickField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o11_modifynick);
		String nickname = getIntent().getStringExtra("nickname");
		// A missing extra becomes an empty string, so neither the field nor the listener sees
		// null.
		if (nickname == null) {
			nickname = "";
		}
		nickField = (EditText) findViewById(R.id.et_nick);
		nickField.setText(nickname);
		findViewById(R.id.btn_nick_save).setOnClickListener(new NickChangeListener(this, nickname));
	}
}
