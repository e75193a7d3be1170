/*
 * Opens the search screen when clicked, starting it from the home page activity with no extras.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

// 跳转搜索页

class SearchClickListener implements View.OnClickListener {

	final H01_HomePageActivity activity;

	SearchClickListener(H01_HomePageActivity aref) {
		activity = aref;
	}

	@Override
	public void onClick(View v) {
		// 跳转页面
		Intent intent = new Intent(activity.activity, H02_SearchActivity.class);
		activity.startActivity(intent);
	}
}
