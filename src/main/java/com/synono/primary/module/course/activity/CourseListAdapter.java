/*
 * Shows the fragment's items list in a list view, one row per TeacherClass, and reuses each row's
 * holder stored as the view's tag. Count and lookups read the fragment's list directly, so the
 * fragment must call notifyDataSetChanged after changing it.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.TeacherClass;
import com.ruking.library.handler.ImageLoader;

class CourseListAdapter extends BaseAdapter {
	
	private final CourseListFragment fragment;
	
	CourseListAdapter(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CourseViewHolder holder;
		// Inflates a new row only when no recycled view is passed in; a recycled view's tag holds
		// the holder made for it.
		if (contentView == null) {
			contentView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.c02_course_list_item, null);
			holder = new CourseViewHolder(this, contentView);
			contentView.setTag(holder);
		} else {
			holder = (CourseViewHolder) contentView.getTag();
		}

		TeacherClass tClass = fragment.items.get(position);
		holder.nameView.setText(tClass.getMyClassName());
		holder.studentCountView.setText(tClass.getCourseNum() + fragment.getString(R.string.course_chapter_count));
		holder.lessonCountView.setText(fragment.getString(R.string.course_lesson_count) + tClass.getCourse() + fragment.getString(R.string.course_lesson));
		// Shows only the first teacher and clears the text when there are none, so a recycled row
		// keeps no old name.
		if(tClass.getTeachers().size() > 0){
			holder.teacherView.setText(fragment.getString(R.string.course_teacher) + tClass.getTeachers().get(0).getTeacherName());
		} else {
			holder.teacherView.setText("");
		}		
		// Float.parseFloat needs numeric text such as "4.5"; a null or empty score skips
		// setRating.
		if(tClass.getScore() != null && !tClass.getScore().equals("")){
			holder.ratingBar.setRating(Float.parseFloat(tClass.getScore()));
		}
		// The cover is requested with the material value, the class id, a storage folder path and
		// a default drawable for the cover view.
		ImageLoader.getImageLoader().loadImageCache2SD(
				tClass.getJiaoCai(),
				tClass.getMyClassId(), "/.233primary/233primary/COURSEPIC", holder.coverView,0x808081,R.drawable.common_default_pic);
		return contentView;
	}
}
