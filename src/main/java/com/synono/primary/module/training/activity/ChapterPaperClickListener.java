package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.training.exam.PaperRecord;

/**
 * Opens the exercise screen for one section when its child row is tapped. It passes the parent id
 * as `ChapterID`, the record's own id as `SectionID`, and the chapter name.
 */
class ChapterPaperClickListener implements View.OnClickListener {

    ChapterPaperClickListener(ChapterListAdapter adapter, PaperRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.activity.activity, T06_DoExerciseActivity.class);
        intent.putExtra("falg", 1);// 跳转至章节作业
        intent.putExtra("ChapterID", item.getParentId());
        intent.putExtra("SectionID", item.getId());
        intent.putExtra("ClassName", item.getChapterName());
        adapter.activity.startActivity(intent);
    }

    private final PaperRecord item;

    final ChapterListAdapter adapter;
}
