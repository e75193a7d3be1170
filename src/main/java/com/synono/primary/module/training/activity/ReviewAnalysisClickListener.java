/*
 * Reopens the exercise screen from the report screen and finishes the report. For papers it
 * forwards the question list, minute, testType as "falg" and the paper id; otherwise it sets
 * isAnalysis to true and forwards either every original extra for test type 6, or the list, class
 * name, and section and chapter ids.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

class ReviewAnalysisClickListener implements View.OnClickListener
{
	final T05_TestReportActivity activity;
	private final boolean paper;

	ReviewAnalysisClickListener(T05_TestReportActivity activity, boolean paper)
	{
		this.activity = activity;
		this.paper = paper;
	}

	@Override
	public void onClick(View v)
	{
		if (paper)
		{
			Intent intent = new Intent(activity.activity, T06_DoExerciseActivity.class);
			intent.putExtra("examQuestDetailList", activity.getIntent().getSerializableExtra("examQuestDetailList"));
			// The paper branch sends no isAnalysis extra.
			intent.putExtra("minute", activity.minute);
			intent.putExtra("falg", activity.testType);
			intent.putExtra("PaperID", activity.paperId);
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			Intent intent = new Intent(activity.activity, T06_DoExerciseActivity.class);
			intent.putExtra("falg", activity.testType);

			// 错题
			if (activity.testType == 6)
			{
				// This reuses the extras the report screen was opened with, which ExerciseHandler
				// copies from the exercise screen when a mode-6 submit succeeds.
				intent.putExtras(activity.getIntent().getExtras());
				intent.putExtra("isAnalysis", true);
			}
			else
			{
				intent.putExtra("examQuestDetailList", activity.getIntent().getSerializableExtra("examQuestDetailList"));
				intent.putExtra("ClassName", activity.className);
				intent.putExtra("isAnalysis", true);
				intent.putExtra("SectionID", activity.sectionId);
				intent.putExtra("ChapterID", activity.chapterId);
			}

			activity.startActivity(intent);
			activity.finish();
		}
	}
}
