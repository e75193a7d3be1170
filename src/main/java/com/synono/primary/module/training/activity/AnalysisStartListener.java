/*
 * Click handler for a record row's analysis button. It opens T06_DoExerciseActivity for the row's
 * exam type, passing the owner's grade, course, book and year fields as string extras and
 * isAnalysis set to true.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.training.exam.ExamTypeStat;

class AnalysisStartListener implements OnClickListener
{
	final PaperRecordAdapter adapter;
	
	AnalysisStartListener(PaperRecordAdapter a, ExamTypeStat i)
	{
		adapter = a;
		item = i;
	}
	
	private final ExamTypeStat item;

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.owner.activity, T06_DoExerciseActivity.class);
		intent.putExtra("falg", 6);
		// Concatenating with "" stores each number as a String extra, so the receiving screen
		// finds them only as strings and not as int extras.
		intent.putExtra("Grade", "" + adapter.owner.baseYear);
		intent.putExtra("Course", "" + adapter.owner.chapterIndex);
		intent.putExtra("Book", "" + adapter.owner.sectionIndex);
		intent.putExtra("Year", "" + adapter.owner.currentYear);
		intent.putExtra("isAnalysis", true);
		intent.putExtra("ExamType", item.getExamType());
		adapter.owner.startActivity(intent);
	}
}
