package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.GradeCourse;

/**
 * Applies the tapped course and book selection to the chapter screen. It clears the current
 * chapters, records the new selection and its ids, then reloads.
 */
class SectionItemClickListener implements View.OnClickListener {

    SectionItemClickListener(SectionListAdapter adapter, GradeCourse item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.chapterAdapter != null) {
            // Clearing first keeps the old chapters from showing while the new list loads.
            adapter.activity.chapterAdapter.clear();
        }

        // The selection label joins course, book and version names with no separator.
        // `SectionListAdapter` compares this same string to highlight the chosen row.
        adapter.activity.selectedChapter = new StringBuilder().append(item.getCourseName()).append(item.getBookName()).append(item.getVersionName()).toString();
        ((RadioButton) adapter.activity.findViewById(R.id.radio_chapter)).setText(adapter.activity.selectedChapter);
        adapter.activity.gradeId = item.getGrade();
        adapter.activity.courseId = item.getCourse();
        adapter.activity.bookId = item.getBook();
        // `gradeId`, `courseId` and `bookId` are all set before the reload, because the load reads
        // them from the activity.
        adapter.activity.reloadData();
        if (adapter.activity.popupWindow != null) {
            adapter.activity.popupWindow.dismiss();
        }
    }

    private final GradeCourse item;

    final SectionListAdapter adapter;
}
