package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.training.exam.PaperRecord;

/**
 * Opens the exercise screen for a chapter's timed paper when the group's action button is tapped.
 * It passes the paper time, the paper id and the chapter name, with "falg" set to 3.
 */
class ChapterMinuteClickListener implements View.OnClickListener {

    ChapterMinuteClickListener(ChapterListAdapter adapter, PaperRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.activity.activity, T06_DoExerciseActivity.class);
        intent.putExtra("falg", 3);
        intent.putExtra("minute", item.getPaperTimes());
        intent.putExtra("PaperID", item.getExamPaperId());
        intent.putExtra("ClassName", item.getChapterName());
        adapter.activity.startActivity(intent);

    }

    private final PaperRecord item;

    final ChapterListAdapter adapter;
}
