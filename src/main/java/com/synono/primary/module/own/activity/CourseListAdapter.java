/*
 * Holds two list adapters that read their rows straight from their activities' course lists. The
 * outer adapter shows downloaded classes and routes a row tap to a check listener in check mode,
 * or to CourseItemClickListener to open the class otherwise. The nested MyCourseAdapter shows
 * enrolled classes with a remaining-days status and an edit-mode checkbox. Its refreshData hands a
 * CourseListTask to the activity's loader, and removeSelected drops every entry whose isActive
 * flag is set.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ClassEnrollment;
import com.synono.primary.module.own.model.ClassInfo;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.util.DateUtils;
import com.ruking.library.handler.ImageLoader;

import java.util.ArrayList;
import java.util.List;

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

		// Both listeners are built on every bind so they carry the current position and holder.
		// Only one becomes the row's click target, while the check icon always gets the check
		// listener.
		CourseCheckListener checkListener = new CourseCheckListener(this, position, viewHolder);
		CourseItemClickListener clickListener = new CourseItemClickListener(this, position);

		if (activity.checkMode) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(checkListener);
		} else {
			viewHolder.checkIcon.setVisibility(View.GONE);
			convertView.setOnClickListener(clickListener);
		}
		
        // The icon reflects isEnrolled, the same flag DownedDeleteListener uses to pick classes
        // for removal.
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

	/** 我的课程列表（O17_CourseListActivity）的适配器 */
	static class MyCourseAdapter extends BaseAdapter {
		final O17_CourseListActivity activity;

		MyCourseAdapter(O17_CourseListActivity activity) {
			this.activity = activity;
		}

		/** 重新向服务器请求课程列表 */
		void refreshData() {
			activity.loader.execute(1, new CourseListTask(activity));
		}

		public void removeSelected() {
			if (activity.courseList != null) {
				// Matches are collected first and removed in one removeAll call, so indexes do not
				// shift while the loop is still walking the list.
				List<ClassInfo> deleteList = new ArrayList<ClassInfo>();
				for (int i = 0; i < activity.courseList.size(); i++) {
					if (activity.courseList.get(i).isActive()) {
						deleteList.add(activity.courseList.get(i));
					}
				}
				activity.courseList.removeAll(deleteList);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null course list counts as empty, so the list can be shown before any data
			// arrives.
			return activity.courseList != null ? activity.courseList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return activity.courseList != null ? activity.courseList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_course_list, null);
				holder = new ViewHolder(this, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ClassInfo cInfo = activity.courseList.get(position);
			if (cInfo != null) {
				// The checkbox appears only in edit mode when the "tabid" extra is not 1 (a
				// missing extra reads as 0). The arrow below uses the opposite condition, so
				// exactly one of the two is visible.
				holder.checkBox.setVisibility(activity.editMode && activity.getIntent().getIntExtra("tabid", 0) != 1 ? View.VISIBLE : View.GONE);
				holder.checkBox.setChecked(activity.courseList.get(position).isActive());
				holder.checkBox.setOnTouchListener(new CheckBoxTouchListener(this, holder, position));
				holder.name.setText(cInfo.getClassName());
				holder.subtitle.setText("");
				holder.teacher.setText(String.format(activity.getString(R.string.format_course_item_teacher), cInfo.getTeacher()));
				holder.count.setText(String.format(activity.getString(R.string.format_course_item_count), 10));
				if (cInfo.getChildren().size() > 0) {
					holder.arrow.setImageResource(R.drawable.icon_arrows);
				} else {
					holder.arrow.setImageResource(R.drawable.icon_globe);
				}
				holder.count.setVisibility(View.GONE);
				holder.arrow.setVisibility(activity.editMode && activity.getIntent().getIntExtra("tabid", 0) != 1 ? View.GONE : View.VISIBLE);
				// A positive number of remaining days picks green and the first status format
				// filled with that count; for example, 5 shows the first format with 5. Zero or a
				// negative value picks gray and the second status string.
				long t = DateUtils.getRemainingDays(cInfo.getOverDate());
				int statusColor;
				if (t > 0) {
					statusColor = activity.getResources().getColor(R.color.color_text_green);
				} else {
					statusColor = activity.getResources().getColor(R.color.color_text_gray);
				}
				String status = t > 0 ? String.format(activity.getString(R.string.format_course_item_status1), t) : activity.getString(R.string.format_course_item_status2);

				holder.status.setTextColor(statusColor);
				holder.status.setText(status);
				// Slashes in the over date are turned into dashes before DateFormatter receives
				// it.
				String startEnd = DateFormatter.format(cInfo.getOverDate().replace("/", "-"));

				holder.date.setText(String.format(activity.getString(R.string.format_course_item_date), startEnd));

				ImageLoader.getImageLoader().loadImageCache2SD(cInfo.getTextbook(), "/.studyhub/studyhub/COURSEPIC", holder.cover, 8421505, Integer.valueOf(R.drawable.default_blur));

				// The row click listener gets the remaining days already computed here, along with
				// the class.
				convertView.setOnClickListener(new ItemClickListener(this, holder, position, t, cInfo));
			}
			return convertView;
		}
	}

}
