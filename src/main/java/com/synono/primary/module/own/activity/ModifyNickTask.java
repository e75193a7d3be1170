/*
 * Uploads the nickname typed in O11_ModifyNickActivity and, on success, hands the new name back to
 * the caller. onStart creates the activity's loading dialog, which onFinish closes. The nickname
 * is read from nickField in both doInBackground and onSuccess, so the sent, stored and returned
 * values all come from the field's trimmed text.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.own.model.UserInfo;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

class ModifyNickTask extends DataListener{

	final O11_ModifyNickActivity activity;
	
	ModifyNickTask(O11_ModifyNickActivity o11_ModifyNickActivity) {
		activity = o11_ModifyNickActivity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog = new LoadingDialog(
				activity.context, activity.getString(R.string.uploading),false);
	}

	@Override
	public void onFinish()
	{
		activity.loadingDialog.close();
	}

	@Override
	public void onFailure(Message msg)
	{
		DialogUtil.show(activity.context, 5378915, false,
				(String) msg.obj, R.string.retry,null);
	}

	@Override
	public void onSuccess(Message msg)
	{
		UserInfo userInfo = activity.userManager.getUser(activity.context);
		// With no stored user, only the local copy update is skipped; the toast, the result and
		// the finish still happen.
		if(userInfo!=null)
		{
			userInfo.setNickName(activity.nickField.getText().toString().trim());
			activity.userManager.setUser(activity.context, userInfo);
		}
		ToastUtil.show(activity.context, (String)msg.obj);
		Intent intent = new	Intent();
		intent.putExtra("nickname", activity.nickField.getText().toString().trim());
		// The caller receives RESULT_OK with the trimmed name under the "nickname" extra.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public Message doInBackground()
	{
		return new UserApi().setNickname(activity.context, activity.nickField.getText().toString().trim());
	}
}
