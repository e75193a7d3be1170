/*
 * Opens the nickname editor with the current nickName passed as the "nickname" extra. The result
 * returns under nickRequestCode.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NickEditClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;

	NickEditClickListener(O06_PersonCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startActivityForResult(
				new Intent(activity.activity, O11_ModifyNickActivity.class)
						.putExtra("nickname", activity.nickName), activity.nickRequestCode);
	}

}
