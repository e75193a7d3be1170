/*
 * Handles a tap on one lesson row in the course details list. If the lesson's flag is 2 and the
 * user is not logged in, it opens the login screen. Otherwise it records the lesson as the
 * activity's selection and starts playback through the activity.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.own.activity.O02_UserLoginActivity;

class ChildClickListener implements View.OnClickListener {
	final CourseDetailsExpandableAdapter adapter;
	private final CourseGroup item;
	private final int groupIndex;
	private final int childIndex;

	ChildClickListener(CourseDetailsExpandableAdapter adapter, CourseGroup item,
			int groupIndex, int childIndex) {
		this.adapter = adapter;
		this.item = item;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onClick(View v) {
		// The adapter passes the child position as groupIndex and the group position as
		// childIndex. So get(groupIndex) reads the tapped lesson, and the selection fields below
		// receive group and then child, which matches the adapter's highlight check.
		if (item.getDetails().get(groupIndex).getFreelistenTf() == 2
				&& adapter.activity.dataManager.isNotLoggedIn(adapter.activity.context)) {
			adapter.activity.startActivity(new Intent(
					adapter.activity.context, O02_UserLoginActivity.class));
		} else {
			adapter.activity.selectedGroupIndex = childIndex;
			adapter.activity.selectedChildIndex = groupIndex;
			adapter.activity.hasSelection = true;
			adapter.activity.selectedId = item.getDetails().get(groupIndex)
					.getDCourseId();
			adapter.activity.selectedName = item.getDetails().get(groupIndex)
					.getDCourseName();
			adapter.activity.playVideo(
					item.getDetails().get(groupIndex).getLookUrl(),
					item.getDetails().get(groupIndex).getStudyTime(), item
							.getDetails().get(groupIndex).getVideoTime());
		}
	}
}
