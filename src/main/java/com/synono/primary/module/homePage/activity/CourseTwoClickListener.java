/*
 * Opens course details for the second top item on the home page.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;

class CourseTwoClickListener implements View.OnClickListener {

	final HomePageLoadCallback owner;

	CourseTwoClickListener(HomePageLoadCallback ownerArg) {
		owner = ownerArg;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(owner.activity.activity, C03_CourseDetailsActivity.class);
		// The item at index 1 is read at click time, so topItems must hold at least two entries
		// then; concatenating with "" passes the id as a String extra.
		detailIntent.putExtra("myclassid", owner.activity.topItems.get(1).getMyClassId() + "");
		owner.activity.startActivity(detailIntent);
	}
}
