/*
 * Runs a two-stage background job keyed on the activity's loader state: state 1 uploads the
 * picture file and state 2 sends the returned address as the user's face. When state 1 succeeds,
 * onSuccess stores the address in headPicUrl and re-executes the loader with state 2 and this same
 * object, so one task instance runs twice. The loading dialog is created in onStart of state 1 and
 * closed either on failure in state 1 or in onFinish of state 2.
 */
package com.synono.primary.module.own.activity;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.own.model.UserInfo;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.synono.primary.view.dialog.DialogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class AvatarUploadTask extends DataListener {

	final O06_PersonCenterActivity activity;
	private final String path;

	AvatarUploadTask(final O06_PersonCenterActivity activity, final String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onStart() {
		if (this.activity.loader.getState() == 1)
			this.activity.loadingDialog = new LoadingDialog(this.activity.activity,
					this.activity.getString(R.string.userapi_uploadpic_status_ing),
					false);
	}

	@Override
	public void onFinish() {
		// Closing only in state 2 keeps the dialog open while stage one hands off to stage two.
		if (this.activity.loader.getState() == 2)
			this.activity.loadingDialog.close();
	}

	@Override
	public void onFailure(final android.os.Message msg) {
		if (this.activity.loader.getState() == 1)
			this.activity.loadingDialog.close();

		// On failure in either stage, refreshUserInfo runs before the error dialog, and msg.obj is
		// cast to String without a check.
		this.activity.refreshUserInfo();

		DialogUtil.show(
				this.activity.activity,
				5378915,
				true,
				(String) msg.obj,
				R.string.public_confirm,
				null
		);
	}

	@Override
	public void onSuccess(final android.os.Message msg) {
		switch (this.activity.loader.getState()) {
		case 1:
			// the picture is uploaded first, then its address is set as the user's face
			this.activity.headPicUrl = (String) msg.obj;
			this.activity.loader.execute(2, this);
			break;

		case 2:
			// The locally stored user gets the new head picture only after the face request
			// succeeds; the server's message is then toasted.
			UserInfo user = this.activity.dataManager.getUser(this.activity.activity);
			user.setHeadPic(this.activity.headPicUrl);

			this.activity.dataManager.setUser(this.activity.activity, user);

			this.activity.refreshUserInfo();

			ToastUtil.show(this.activity.activity, (String) msg.obj);

			break;

		default:
			break;
		}
	}

	@Override
	public android.os.Message doInBackground() {
		android.os.Message msg;

		if (this.activity.loader.getState() == 1) {
			Map<String, File> params = new HashMap<String, File>();
			// The file goes under the key that uploadHeadPic receives; path is read only in stage
			// one.
			params.put("233head", new File(path));

			msg = new UserApi().uploadHeadPic(this.activity.activity, params);
		} else {
			msg = new UserApi().setFace(this.activity.activity, this.activity.headPicUrl);
		}

		return msg;
	}

}
