/*
 * Checks for updates in the background: doInBackground calls checkUpdate, and both outcomes end in
 * onSuccess. There the data manager is asked whether the version is the newest, and the task
 * either shows the update prompt or toasts no change.
 */
package com.synono.primary.module.own.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

class LogoutTask extends DataListener {

	final LogoutClickListener parent;

	LogoutTask(final LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(final Message msg) {
		// Failure is routed to onSuccess, and msg is never read on either path.
		this.onSuccess(msg);
	}

	@Override
	public void onSuccess(final Message msg) {
		if ( !this.parent.activity.dataManager.isNewestVersion(this.parent.activity.activity))
			this.parent.activity.dataManager.showUpdate(this.parent.activity.activity);
		else
			ToastUtil.show(this.parent.activity.activity, R.string.userapi_checkupdate_status_nochange);
	}

	@Override
	public Message doInBackground() {
		return new UserApi().checkUpdate(this.parent.activity.activity);
	}

}
