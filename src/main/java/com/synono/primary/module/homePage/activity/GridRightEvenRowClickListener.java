/*
 * Opens course details for the right cell of a two-column grid row, where row position p maps to
 * item index p*2+1.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;

class GridRightEvenRowClickListener implements View.OnClickListener {

	final ConsultGridAdapter adapter;
	private final int position;

	GridRightEvenRowClickListener(ConsultGridAdapter adapterRef, final int p) {
		this.adapter = adapterRef;
		this.position = p;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
		// For example, row 3 opens newsItems index 7, so the list must hold that odd-indexed item
		// when clicked.
		detailIntent.putExtra("myclassid", adapter.activity.newsItems.get(position * 2 + 1).getMyClassId() + "");
		adapter.activity.startActivity(detailIntent);
	}
}
