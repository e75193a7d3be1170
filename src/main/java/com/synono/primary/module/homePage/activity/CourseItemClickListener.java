/*
 * Handles a tap on a course row: it first saves that class to the local class history, then opens
 * the course details screen with the class id under the key myclassid. The position is fixed when
 * the row is bound, so it indexes the adapter's list as it was at that bind.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.module.homePage.db.ClassHistoryDb;

/**
 * Item click listener.
 */
class CourseItemClickListener implements View.OnClickListener {

    final CourseListAdapter adapter;

    private final int position;

    CourseItemClickListener(CourseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ClassHistoryDb.getInstance(adapter.activity.activity).addTeacher(((TeacherClass) adapter.items.get(position)));
        Intent intent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
        intent.putExtra("myclassid", ((TeacherClass)adapter.items.get(position)).getMyClassId());
        adapter.activity.startActivity(intent);
    }
}
