/*
 * Opens the information content screen for the first bottom item, passing its id as "newsid".
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.information.activity.I02_ImformationContentActivity;

class NewsOneClickListener implements View.OnClickListener {

	final HomePageLoadCallback owner;

	NewsOneClickListener(HomePageLoadCallback ownerArg) {
		owner = ownerArg;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(owner.activity.activity, I02_ImformationContentActivity.class);
		// Index 0 is read at click time, so an empty bottomItems list throws
		// IndexOutOfBoundsException.
		detailIntent.putExtra("newsid", owner.activity.bottomItems.get(0).getId());
		owner.activity.startActivity(detailIntent);
	}
}
