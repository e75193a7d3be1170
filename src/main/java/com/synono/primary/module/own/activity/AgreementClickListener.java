/*
 * Opens the shared web-page activity on a fixed provision page when clicked on the registration
 * screen, passing an empty title, the page address and type 1 as extras.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.activity.P04_PublicWebActivity;

class AgreementClickListener implements OnClickListener {

	final O04_UserRegisterActivity activity;

	AgreementClickListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, P04_PublicWebActivity.class);
		intent.putExtra("title", "");
		// The agreement page's address is hard-coded in this extra, so moving that page means
		// editing it here.
		intent.putExtra("url", "http://m.a.example/register/provision");
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

}
