/*
 * Opens the bind screen for email. It passes operateType MODIFYEMAIL when modify is true and
 * BINDEMAIL otherwise.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.own.type.BindType;

class EmailBindClickListener implements OnClickListener {

	final O06_PersonCenterActivity activity;
	private final boolean modify;

	EmailBindClickListener(O06_PersonCenterActivity activity, boolean modify) {
		this.activity = activity;
		this.modify = modify;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, O20_ModifyBindActivity.class);

		if (modify)
			intent.putExtra("operateType", BindType.MODIFYEMAIL.value);
		else
			intent.putExtra("operateType", BindType.BINDEMAIL.value);

		// The result returns to the person-center activity under emailRequestCode, which keeps it
		// apart from the nickname and grade results.
		activity.startActivityForResult(intent, activity.emailRequestCode);
	}

}
