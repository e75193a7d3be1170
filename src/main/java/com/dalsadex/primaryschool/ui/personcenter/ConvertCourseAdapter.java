/*
 * Binds a list of course maps to rows. Each row shows DCourseName as the title, and MyClassName
 * followed by the teacher in 《》 as the content. The backing list is created once and only grows
 * through addInfo. getArray hands out that same instance, which the caller clears before refilling
 * and reads by position.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ConvertCourseAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it acts only as that call's current holder.
	 */
	private ViewHolder viewHolder;
	private ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;
	Context context;

	public ConvertCourseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ArrayList<HashMap<String, Object>> getArray() {
		return listitem;
	}

	/**
	 * Appends without notifying; the caller must call notifyDataSetChanged to redraw.
	 */
	public void addInfo(ArrayList<HashMap<String, Object>> array) {
		listitem.addAll(array);
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map; callers read rows through getArray
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but discarded for recycled views, which use the one
		// from their tag.
		viewHolder = new ViewHolder();

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_course_list_item, null);
			viewHolder.my_course_list_item_title = (TextView) convertView
					.findViewById(R.id.my_course_list_item_title);
			viewHolder.my_course_list_item_content = (TextView) convertView
					.findViewById(R.id.my_course_list_item_content);
			viewHolder.my_course_list_item_ly = (LinearLayout) convertView
					.findViewById(R.id.my_course_list_item_ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.my_course_list_item_title
				.setText((String) listitem.get(position).get("DCourseName"));
		// String concatenation turns a missing MyClassName or Teacher into the text "null".
		viewHolder.my_course_list_item_content.setText((String) listitem.get(position)
				.get("MyClassName")
				+ "   " + "《"
				+ (String) listitem.get(position).get("Teacher")
				+ "》"
				+ "");
		// setTextSize(float) uses sp units and runs on every bind, so recycled rows always get 20
		// and 16.
		viewHolder.my_course_list_item_title.setTextSize(20);
		viewHolder.my_course_list_item_content.setTextSize(16);

		return convertView;
	}

	class ViewHolder {
		TextView my_course_list_item_title;
		TextView my_course_list_item_content;
		LinearLayout my_course_list_item_ly;

	}

}
