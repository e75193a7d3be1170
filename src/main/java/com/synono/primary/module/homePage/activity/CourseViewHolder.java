/*
 * Caches the cover image, text views and rating bar of one course row so CourseListAdapter can
 * refill a recycled row without repeating findViewById.
 */
package com.synono.primary.module.homePage.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Course view holder.
 */
class CourseViewHolder {

    final CourseListAdapter adapter;

    ImageView imageView;

    TextView nameView, hoursView, studentCountView;

    RatingBar ratingBar;

    CourseViewHolder(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
}
