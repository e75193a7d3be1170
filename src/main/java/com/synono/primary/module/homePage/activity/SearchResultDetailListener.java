/*
 * Opens the course details screen when a search result title is tapped, passing the class id of
 * the entry at the captured position under the key myclassid. Unlike the course list listener, it
 * writes nothing to the history database.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.course.model.TeacherClass;

/**
 * Search result item click listener.
 */
class SearchResultDetailListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    private final int position;

    SearchResultDetailListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
        intent.putExtra("myclassid", ((TeacherClass)adapter.items.get(position)).getMyClassId());
        adapter.activity.startActivity(intent);
    }
}
