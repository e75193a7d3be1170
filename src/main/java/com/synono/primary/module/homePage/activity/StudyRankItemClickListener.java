/*
 * Opens course details for the study-rank row at the stored position, reading examItems at that
 * index and sending its class id as a string in the myclassid extra. StudyRankListAdapter makes
 * one of these at each bind.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;

class StudyRankItemClickListener implements View.OnClickListener {

	final StudyRankListAdapter adapter;
	private final int position;

	StudyRankItemClickListener(StudyRankListAdapter adapterRef, int position) {
		adapter = adapterRef;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
		detailIntent.putExtra("myclassid", adapter.activity.examItems.get(position).getMyClassId() + "");
		adapter.activity.startActivity(detailIntent);
	}
}
