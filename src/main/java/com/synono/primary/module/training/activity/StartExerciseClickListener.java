/*
 * Starts T06_DoExerciseActivity for the tapped paper, passing the list screen's examType plus the
 * paper's id, name and exam time.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.training.exam.PaperSummary;

class StartExerciseClickListener implements View.OnClickListener {
	final ExerciseListAdapter adapter;
	private final PaperSummary paper;

	StartExerciseClickListener(ExerciseListAdapter adapter, PaperSummary paper) {
		this.adapter = adapter;
		this.paper = paper;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.activity, T06_DoExerciseActivity.class);
		// The key is spelled falg, and the receiving screen must read that exact key.
		// SubmitClickListener sends the type under the same key.
		intent.putExtra("falg", adapter.activity.examType);
		intent.putExtra("PaperID", this.paper.getId());
		intent.putExtra("ClassName", this.paper.getPaperName());
		intent.putExtra("minute", this.paper.getExamTime());
		adapter.activity.startActivity(intent);
	}
}
