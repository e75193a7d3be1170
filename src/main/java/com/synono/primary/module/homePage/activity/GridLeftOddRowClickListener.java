/*
 * Opens course details for the left cell of a two-column grid row, where row position p maps to
 * item index p*2.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;

class GridLeftOddRowClickListener implements View.OnClickListener {

	private final int position;
	final ConsultGridAdapter adapter;

	GridLeftOddRowClickListener(ConsultGridAdapter adapterRef, final int position) {
		adapter = adapterRef;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
		// For example, row 3 opens newsItems index 6. The index is read at click time, and the id
		// is sent as a String.
		detailIntent.putExtra("myclassid", adapter.activity.newsItems.get(position * 2).getMyClassId() + "");
		adapter.activity.startActivity(detailIntent);
	}
}
