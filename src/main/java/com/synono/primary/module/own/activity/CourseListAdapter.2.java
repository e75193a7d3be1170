package com.synono.primary.module.own.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.own.model.ClassInfo;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.util.DateUtils;
import com.ruking.library.handler.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class CourseListAdapter extends BaseAdapter {
	final O17_CourseListActivity activity;

	CourseListAdapter(O17_CourseListActivity activity) {
		this.activity = activity;
	}

	public void removeSelected() {
		if (activity.courseList != null) {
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
			String startEnd = DateFormatter.format(cInfo.getOverDate().replace("/", "-"));

			holder.date.setText(String.format(activity.getString(R.string.format_course_item_date), startEnd));

			ImageLoader.getImageLoader().loadImageCache2SD(cInfo.getClassId(), "/.studyhub/studyhub/COURSEPIC", holder.cover, 8421505, Integer.valueOf(R.drawable.default_blur));

			convertView.setOnClickListener(new ItemClickListener(this, holder, position, t, cInfo));
		}
		return convertView;
	}

}
