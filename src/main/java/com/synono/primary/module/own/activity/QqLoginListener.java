package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.view.dialog.DialogUtil;
import com.dalsadex.primaryschool.R;

class QqLoginListener implements View.OnClickListener {

	/**
	 * 对应的AC
	 */
	final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	QqLoginListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * qq登录
	 */
	public void onClick(final View v) {
		if (!activity.isQqInstalled(activity.context)) {
			DialogUtil
					.show(activity.context,
							5378915,
							true,
							activity.getString(R.string.o_qq_no_install),
							R.string.confirm,
							null);
		} else {
			activity.loginType = 1192995;

			activity.userHelper.getTencent(activity.context).a(activity.context,
					"all",
					new QqAuthListener(this));
		}
	}
}
