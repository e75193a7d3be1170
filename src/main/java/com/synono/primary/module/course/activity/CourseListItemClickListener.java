/*
 * Opens the course details activity for a tapped row and passes the row's class id as the
 * myclassid extra.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CourseListItemClickListener implements OnItemClickListener {
	
	private final CourseListFragment fragment;
	
	CourseListItemClickListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View parent, final int position, long id) {
		// Ignores positions at or past the item count, so rows with no backing item start nothing.
		if (position < fragment.items.size()) {
			// 跳转到课程节列表页
			Intent intent = new Intent(fragment.getActivity(),
					C03_CourseDetailsActivity.class);
			intent.putExtra("myclassid",
					fragment.items.get(position)
							.getMyClassId());
			fragment.startActivity(intent);
		}
	}
}
