/*
 * Shows the owning activity's courseList in a list view, reading that list directly for the count,
 * the items and the rows. A row view is inflated once with a view holder kept in its tag and
 * reused after that. Each time, the row is filled with the course's title, teacher, days left,
 * expiry date and cover, and given a click listener for that course.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.module.own.model.ClassInfo;
import com.synono.primary.util.DateUtils;
import com.dalsadex.primaryschool.R;
import com.ruking.library.handler.ImageLoader;

/**
 * 课程列表适配器
 * 
 */
class ChildCourseListAdapter extends BaseAdapter {
	/**
	 * 外部类
	 */
	final O23_CourseListMoreActivity activity;

	ChildCourseListAdapter(O23_CourseListMoreActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return activity.courseList.size();
	}

	public Object getItem(int position) {
		return activity.courseList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChildCourseViewHolder vh;
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.o_item_course_list2, null);
			vh = new ChildCourseViewHolder(this, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ChildCourseViewHolder) convertView.getTag();
		}

		final ClassInfo course = activity.courseList.get(position);
		// For a null entry the view is returned as is, so a recycled row keeps its previous
		// content.
		if (course != null) {
			// 设置属性

			vh.tvTitle.setText(course.getClassName());
			vh.tvCount.setText("");
			vh.tvTeacher.setText(String.format(
					activity.getString(R.string.o_dynamic_course_teacher),
					course.getTeacher()));

			vh.tvStage.setText(String.format(
					activity.getString(R.string.o_dynamic_course_stage), 10));

			// 隐藏剩余课时
			vh.tvStage.setVisibility(View.GONE);

			// 状态标识
			vh.ivState.setVisibility((!activity.hideState || (activity.getIntent()
					.getIntExtra("tabid", 0) == 1)) ? View.VISIBLE : View.GONE);

			// Example: 5 days left gives light gray and the over_zero2 text with 5, while 0 or
			// fewer gives green and the fixed over_zero text.
			final long days = DateUtils.getRemainingDays(course.getOverDate());

			final int color = days > 0 ? activity.getResources().getColor(
					R.color.text_gray_light) : activity.getResources()
					.getColor(R.color.text_green);

			final String over = days > 0 ? String.format(
					activity.getString(R.string.o_dynamic_over_zero2), days)
					: activity.getString(R.string.o_dynamic_over_zero);
			vh.tvOverDays.setTextColor(color);
			vh.tvOverDays.setText(over);

			vh.tvOverDate.setText(String.format(
					activity.getString(R.string.o_dynamic_over_date),
					course.getOverDate().replace("/", "-")));

			// 加载封面
			ImageLoader.getImageLoader().loadImageCache2SD(
					course.getTextbook(),
					"/.233primary/233primary/COURSEPIC",
					vh.ivCover,
					0x808081,
					R.drawable.error);

			// Setting a new listener on each bind makes a recycled row open the course it now
			// shows.
			convertView.setOnClickListener(new ChildCourseItemClickListener(this,
					course));
		}
		return convertView;
	}
}
