/*
 * Opens course details for the left cell of a two-column grid row, where row position p maps to
 * item index p*2.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;

class GridLeftPairedClickListener implements View.OnClickListener {

	final ConsultGridAdapter adapter;
	private final int position;

	GridLeftPairedClickListener(ConsultGridAdapter adap, final int position) {
		this.adapter = adap;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
		// For example, row 2 opens newsItems index 4. The item is read at click time, and
		// concatenation with "" makes the id a String extra.
		detailIntent.putExtra("myclassid", adapter.activity.newsItems.get(position * 2).getMyClassId() + "");
		adapter.activity.startActivity(detailIntent);
	}
}
