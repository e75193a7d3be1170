package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ClassEnrollment;
import com.ruking.library.handler.ImageLoader;

class CourseListAdapter extends BaseAdapter {

	final O08_MovieDownedActivity activity;
	CourseListAdapter(O08_MovieDownedActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.courseList.size();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		return activity.courseList.get(arg0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.context.getLayoutInflater().inflate(R.layout.view_downed_listitem, null);
			viewHolder = new CourseViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CourseViewHolder) convertView.getTag();
		}

		CourseCheckListener checkListener = new CourseCheckListener(this, position, viewHolder);
		CourseItemClickListener clickListener = new CourseItemClickListener(this, position);

		if (activity.checkMode) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(checkListener);
		} else {
			viewHolder.checkIcon.setVisibility(View.GONE);
			convertView.setOnClickListener(clickListener);
		}
		
        viewHolder.checkIcon.setImageResource(activity.courseList.get(position).isEnrolled() ? R.drawable.icon_downloadmanager_checked : R.drawable.icon_downloadmanager_unchecked);
		viewHolder.checkIcon.setOnClickListener(checkListener);

		ClassEnrollment courseInfo = activity.courseList.get(position);
		viewHolder.titleView.setText(courseInfo.getMyClassName());
		// 添加课时
		viewHolder.lessonCountView.setText(activity.getResources().getString(R.string.lesson_format)
				.replace("0", activity.courseList.get(position).getDownCount()));
		viewHolder.teacherView.setText(activity.getResources().getString(R.string.author_format) + activity.courseList.get(position).getTeacherName());
		viewHolder.ratingBar.setRating(activity.courseList.get(position).getScore()); // 添加评分设置

		ImageLoader.getImageLoader().loadImageCache2SD(activity.courseList.get(position).getJiaoCai(), "/.233primary/233primary/COURSEPIC", viewHolder.coverImage, 8421505, R.drawable.icon_course_default);
        
		return convertView;
	}

}
