/*
 * Binds a list of TeacherClass records to the rows of the search result list, one item_course row
 * per record. setItems replaces the backing list and asks the list view to redraw. getView reuses
 * recycled rows through a CourseViewHolder kept in each row's tag. It fills cover, name, hours,
 * teacher, rating and learner count from the record at that position, then attaches a click
 * listener that carries the position.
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
import com.synono.primary.module.course.model.TeacherClass;
import com.ruking.library.handler.ImageLoader;

import java.util.List;

/**
 * Course list displayed on search result page.
 */
public class CourseListAdapter extends BaseAdapter {

    final H02_SearchActivity activity;

    /**
     * Untyped list; getView casts every element to TeacherClass, so any other element type fails
     * there with a ClassCastException.
     */
    List items = null;

    public CourseListAdapter(H02_SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view does not ask for items or views before
        // setItems supplies data.
        return items != null ? items.size() : 0;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids are not stable across setItems calls.
        return Integer.valueOf(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        CourseViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.item_course, null);
            holder = new CourseViewHolder(this);
            holder.imageView = ((ImageView) view.findViewById(R.id.course_cover));
            holder.nameView = ((TextView) view.findViewById(R.id.course_name));
            holder.hoursView = ((TextView) view.findViewById(R.id.course_hours));
            holder.studentCountView = ((TextView) view.findViewById(R.id.course_student_count));
            holder.ratingBar = ((RatingBar) view.findViewById(R.id.course_rating));

            // The holder stays on the row so that a recycled row skips the findViewById lookups in
            // the else branch.
            view.setTag(holder);
        } else {
            holder = (CourseViewHolder) view.getTag();
        }

        // Load course cover and other description info.
        ImageLoader.getImageLoader().loadImageCache2SD(((TeacherClass) items.get(position)).getJiaoCai(), "", "/.233primary/233primary/CONSULT", holder.imageView, 0x808081, R.drawable.default_cover);
        holder.nameView.setText(((TeacherClass)items.get(position)).getMyClassName());
        holder.hoursView.setText(activity.getString(R.string.class_amount) + ":" + ((TeacherClass)items.get(position)).getCourseNum() + "课时" + "    " + activity.getString(R.string.teacher)+((TeacherClass)items.get(position)).getTeacherName());
        // The score arrives as a string; parseFloat throws if it is null or not numeric.
        holder.ratingBar.setRating(Float.parseFloat(((TeacherClass)items.get(position)).getScore()));
        holder.studentCountView.setText(""+((TeacherClass)items.get(position)).getStudyNum()+"人正在学习");

        // Set item click listener for redirecting to course detail page.
        view.setOnClickListener(new CourseItemClickListener(this, position));

        return view;
    }

}
