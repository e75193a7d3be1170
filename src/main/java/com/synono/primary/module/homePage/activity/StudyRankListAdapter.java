/*
 * Turns the home activity's examItems list into rows of a ranked course list, reading the list
 * from the activity on every call instead of keeping a copy. Each row view is inflated once, its
 * child views are cached in a StudyRankViewHolder kept as the view's tag, and reused views are
 * rebound with the item's cover, name, lesson and teacher line, rating and learner count. Clicks
 * go to a StudyRankItemClickListener given this adapter and the row's position.
 */
package com.synono.primary.module.homePage.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.synono.primary.R;
import com.ruking.library.handler.ImageLoader;

public class StudyRankListAdapter extends BaseAdapter {

	final H01_HomePageActivity activity;

	public StudyRankListAdapter(H01_HomePageActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no rows before the data is
		// set.
		return activity.examItems != null ? activity.examItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.examItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		StudyRankViewHolder holder;
		if (itemView == null) {
			// With a null root the item layout's own layout_* attributes are ignored, and the
			// parent argument is never used.
			itemView = LayoutInflater.from(activity.activity).inflate(R.layout.h01_home_page_listview_item2, null);

			holder = new StudyRankViewHolder(this);
			holder.coverImage = (ImageView) itemView.findViewById(R.id.h01_home_page_lv_ll_img_iv);
			holder.nameView = (TextView) itemView.findViewById(R.id.h01_home_page_lv_ll_coursename_tv);
			holder.infoView = (TextView) itemView.findViewById(R.id.h01_home_page_lv_ll_courseinfo_tv);
			holder.studentCountView = (TextView) itemView.findViewById(R.id.h01_home_page_lv_ll_studentnumber_tv);
			holder.ratingBar = (RatingBar) itemView.findViewById(R.id.h01_home_page_lv_coursestar_rb);
			itemView.setTag(holder);
		} else {
			holder = (StudyRankViewHolder) itemView.getTag();
		}
		ImageLoader.getImageLoader().loadImageCache2SD(activity.examItems.get(position).getTextbook(), "",
				"/.233primary/233primary/CONSULT", holder.coverImage, 8421505, R.drawable.icon_default_bg);
		holder.nameView.setText(activity.examItems.get(position).getMyClassName());
		// With getCourseNum() of 30, the middle of the line reads ":30课时" before the teacher label
		// and name.
		holder.infoView.setText(activity.getString(R.string.h01_home_page_course_info)
				+ ":" + activity.examItems.get(position).getCourseNum() + "课时    "
				+ activity.getString(R.string.h01_home_page_course_info_teacher)
				+ activity.examItems.get(position).getTeacher());
		// A null score throws NullPointerException and a non-numeric one NumberFormatException, so
		// the row fails to build.
		holder.ratingBar.setRating(Float.parseFloat(activity.examItems.get(position).getScore()));
		holder.studentCountView.setText(activity.examItems.get(position).getStudyNum() + "人正在学习");
		// A fresh listener is set on every bind because a reused view may now stand for another
		// position.
		itemView.setOnClickListener(new StudyRankItemClickListener(this, position));
		return itemView;
	}
}
