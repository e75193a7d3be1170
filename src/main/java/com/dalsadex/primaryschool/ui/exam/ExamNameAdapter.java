/*
 * Lists the courses from the shared CacheManager list whose version matches a given value and
 * whose name contains the tag given at construction. addInfo builds filtered copies, and getView
 * shows each course name. A click on a row passes the course name, id, grade and tag in a Bundle
 * to the hosting SlidingActivity, which shows its ExamAct fragment.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.bean.CourseBean;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.SlidingActivity;

import java.util.ArrayList;

public class ExamNameAdapter extends BaseAdapter {

	private ArrayList<CourseBean> arrayList = new ArrayList<CourseBean>();

	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private String tag;
	private String grade;
	private Context context;

	/**
	 * The context is later cast to SlidingActivity in the click handler, so it must be one.
	 */
	public ExamNameAdapter(Context context, String Tag, String Grade) {
		this.mInflater = (LayoutInflater.from(context));
		this.context = context;
		tag = Tag;
		grade = Grade;
	}

	public void addInfo(String mold) {
		// 按版本和标签筛选课程
		arrayList = new ArrayList<CourseBean>();
		ArrayList<CourseBean> als = CacheManager.getInstance().getArrayList();
		for (int i = 0; i < als.size(); i++) {
			// Version must equal mold exactly, while the name only needs to contain tag.
			if (als.get(i).getVersion().equals(mold)) {
				if (als.get(i).getName().contains(tag)) {
					// Copies the id, name, image path and version into a new CourseBean instead of
					// keeping the cached object.
					CourseBean el = new CourseBean();
					el.setId(als.get(i).getId());
					el.setName(als.get(i).getName());
					el.setImPath(als.get(i).getImPath());
					el.setVersion(als.get(i).getVersion());
					arrayList.add(el);
				}

			}
		}
	}

	@Override
	public int getCount() {
		return arrayList.size(); // 返回结果集的长度
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.exam_name_list_item, null);
			viewHolder.exam_nam_list_item_tx = (TextView) convertView
					.findViewById(R.id.exam_nam_list_item_tx);
			viewHolder.exam_nam_list_item_ly = (LinearLayout) convertView
					.findViewById(R.id.exam_nam_list_item_ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.exam_nam_list_item_tx.setText(arrayList.get(position)
				.getName());
		// A listener is set on every bind, so a recycled row opens the course at its current
		// position.
		viewHolder.exam_nam_list_item_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("Name", arrayList.get(position).getName());
				bundle.putString("Id", arrayList.get(position).getId());
				// The mode value sent from this list is always homeAct.
				bundle.putString("mode", "homeAct");
				bundle.putString("grade", grade);
				bundle.putString("tag", tag);
				((SlidingActivity) context).showCenterFragment("ExamAct",
						bundle);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView exam_nam_list_item_tx;
		private LinearLayout exam_nam_list_item_ly;
	}

}
