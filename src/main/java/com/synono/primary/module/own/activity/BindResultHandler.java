/*
 * Runs the bind screen's server requests in the background and applies their results, picking the
 * request from the loader's current state: 1 sends a phone code, 2 an email code, 3 binds a phone,
 * 4 changes the phone and 5 changes the email. doInBackground builds the call from the activity's
 * fields. onSuccess either starts the resend countdown or stores the new value and closes the
 * screen with RESULT_OK. onStart creates the loading dialog that onFinish dismisses, so the two
 * share the activity's loadingDialog field.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.synono.primary.R;
import com.synono.primary.data.AccountStore;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.own.model.UserInfo;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

class BindResultHandler extends DataListener {

	final O20_ModifyBindActivity activity;

	BindResultHandler(O20_ModifyBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog = new LoadingDialog(activity.activity, activity.getString(R.string.data_loading), false);

	}

	@Override
	public void onFinish() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

	}

	@Override
	public void onConnectError(Message msg) {
		// Connection and data errors share one failure image and message, and this handler is
		// passed along with the error view.
		activity.showErrorWithRetry(Integer.valueOf(R.drawable.icon_network_fail), activity.getString(R.string.message_network_error_retry), this, true);
	}

	@Override
	public void onDataError(Message msg) {
		activity.showErrorWithRetry(Integer.valueOf(R.drawable.icon_network_fail), activity.getString(R.string.message_network_error_retry), this, true);

	}

	@Override
	public void onNetworkError(Message msg) {
		activity.showErrorWithRetry(Integer.valueOf(R.drawable.icon_no_wireless), activity.getString(R.string.message_network_inactive_retry), this, true);

	}

	@Override
	public void onFailure(Message msg) {
		// Server-side failures show the message object's text, so msg.obj must be non-null here.
		ToastUtil.show(activity.activity, msg.obj.toString());
	}

	@Override
	public void onSuccess(Message msg) {
		Intent intent = new Intent();
		// The loader state that chose the request in doInBackground also selects how its result is
		// handled, so both switches must keep the same case numbers.
		switch (activity.loader.getState()) {

		// 手机验证码已发送，开始计时
		case 1:
			activity.counting = true;
			activity.countDownTimer.start();
			break;
		// 发送邮箱验证码，开始计时
		case 2:
			activity.counting = true;
			activity.countDownTimer.start();
			ToastUtil.show(activity.activity, activity.getString(R.string.message_bind_email_send));
			break;
		// 绑定手机账户
		case 3:
			// A completed bind needs what, arg2 and obj to all match the expected success values;
			// any other success message leaves the screen open.
			if (msg.what == 151585172 && msg.arg2 == 10006 && msg.obj != null) {
				AccountStore account = AccountStore.getInstance(activity.activity);
				// 当前登录的为账号登录
				if ("ZHANGHAO".equals(account.getLoginType())) {
					account.saveAccount(activity.inputField.getText().toString().trim(), account.getPassword());
				}
				Toast.makeText(activity.activity, R.string.message_bind_telephone_success, Toast.LENGTH_SHORT).show();
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		// 更新手机号
		case 4:
			if (msg.what == 151585172 && msg.arg2 == 10006 && msg.obj != null) {
				Toast.makeText(activity.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				// The cached user gets the new phone and status 1 only when a user exists; the
				// result intent carries the trimmed number either way.
				UserInfo user = activity.dataManager.getUser(activity.activity);
				if (user != null) {
					user.setTelephone(activity.inputField.getText().toString());
					user.setStatus(1);
					activity.dataManager.setUser(activity.activity, user);
				}
				intent.putExtra("telephone", activity.inputField.getText().toString().trim());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		// 更新邮箱
		case 5:
			if (msg.what == 151585172 && msg.arg2 == 10006 && msg.obj != null) {
				Toast.makeText(activity.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				// Same flow as the phone change, but the new email goes into the cached user and
				// into the result extra.
				UserInfo user = activity.dataManager.getUser(activity.activity);
				if (user != null) {
					user.setEmail(activity.inputField.getText().toString());
					user.setStatus(1);
					activity.dataManager.setUser(activity.activity, user);
				}
				intent.putExtra("email", activity.inputField.getText().toString().trim());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Message doInBackground() {
		Message msg = null;
		// Case 4 sends the account and code fields, while case 5 sends the account, input and code
		// fields; an unknown state returns a null message.
		switch (activity.loader.getState()) {
		case 1:
			msg = new UserApi().sendTelephoneCode(activity.activity, activity.inputField.getText().toString());
			break;
		case 2:
			msg = new UserApi().sendEmailCode(activity.activity, activity.inputField.getText().toString());
			break;
		case 3:
			msg = new UserApi().bindTelephone(activity.activity, activity.accountField.getText().toString(), activity.inputField.getText().toString());
			break;
		case 4:
			msg = new UserApi().modifyTelephone(activity.activity, activity.accountField.getText().toString(), activity.codeField.getText().toString());
			break;
		case 5:
			msg = new UserApi().modifyEmail(activity.activity, activity.accountField.getText().toString(), activity.inputField.getText().toString(), activity.codeField.getText().toString());
			break;
		default:
			break;
		}
		return msg;
	}

}
