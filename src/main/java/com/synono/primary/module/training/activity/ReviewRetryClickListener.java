/*
 * Reopens the exercise screen from the report screen and finishes the report. The paper branch
 * forwards the question list, testType as "falg", the paper id and isAnalysis set to true; the
 * other branch sends no isAnalysis extra and forwards every original extra for test type 6, or
 * otherwise the section, chapter, class name and question list.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

class ReviewRetryClickListener implements View.OnClickListener
{
	final T05_TestReportActivity activity;
	private final boolean paper;

	ReviewRetryClickListener(T05_TestReportActivity activity, boolean paper)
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
			intent.putExtra("isAnalysis", true);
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
				// For type 6 the original extras are passed on unchanged, so the new exercise
				// starts from the same parameters.
				intent.putExtras(activity.getIntent().getExtras());
			}
			else
			{
				intent.putExtra("SectionID", activity.sectionId);
				intent.putExtra("ChapterID", activity.chapterId);
				intent.putExtra("ClassName", activity.className);
				intent.putExtra("examQuestDetailList", activity.getIntent().getSerializableExtra("examQuestDetailList"));
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
