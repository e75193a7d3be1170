/*
 * Sends the new password for the entered account and updates the stored login details on success.
 * onStart creates the activity's loading dialog, which onFinish closes. On failure the server's
 * text from msg.obj is shown with a retry label.
 */
package com.synono.primary.module.own.activity;

import android.os.Message;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.config.AppPreferences;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

class PasswordUploadTask extends DataListener{

	final PasswordClickListener o12;
	private final EditText newPasswordField;
	private final EditText accountField;

	PasswordUploadTask(PasswordClickListener clickListener,EditText newPasswordField,EditText accountField) {
		this.o12 = clickListener;
		this.newPasswordField = newPasswordField;
		this.accountField = accountField;
	}
	
	@Override
	public void onStart() {
		o12.activity.loadingDialog = new LoadingDialog(
				o12.activity.context, o12.activity.getString(R.string.updating),false);
	}

	@Override
	public void onFinish()
	{
		o12.activity.loadingDialog.close();
	}

	@Override
	public void onFailure(Message msg)
	{
		DialogUtil.show(o12.activity.context, 5378915, true,
				(String) msg.obj, R.string.retry,null);
	}

	@Override
	public void onSuccess(Message msg)
	{
		ToastUtil.show(o12.activity.context, R.string.updated);
		// 账号登录模式下，同步保存新密码
		AppPreferences prefs = AppPreferences
				.getInstance(o12.activity.context);
		// The stored password is replaced only when the saved login type is "ZHANGHAO", and it is
		// paired with the stored account name, not with the one typed in accountField.
		if( "ZHANGHAO".equals(prefs.getLoginType()) )
		{
			prefs.saveAccount(prefs.getAccount(), newPasswordField.getText().toString().trim());
			prefs.saveLoginType("ZHANGHAO");//重新写入账号登录模式
		}
		// The screen closes after any success, whatever the login type.
		o12.activity.finish();
	}

	@Override
	public Message doInBackground()
	{
		return new UserApi().updatePassword(o12.activity.context,
				accountField.getText().toString()
						.trim(),
				newPasswordField
						.getText().toString().trim());
	}
}
