/*
 * The other button handler on the RecordDeleteListener confirmation dialog. It sends the same falg
 * value 6, grade, course, book, year and exam type as DeleteExamStartListener, but with
 * isAutoDelete set to false.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.training.exam.ExamTypeStat;

class KeepExamStartListener implements OnClickListener
{
	final RecordDeleteListener parent;
	
	KeepExamStartListener(RecordDeleteListener l, ExamTypeStat i)
	{
		parent = l;
		item = i;
	}
	
	private final ExamTypeStat item;

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(parent.adapter.owner.activity, T06_DoExerciseActivity.class);
		intent.putExtra("falg", 6);
		intent.putExtra("Grade", "" + parent.adapter.owner.baseYear);
		intent.putExtra("Course", "" + parent.adapter.owner.chapterIndex);
		intent.putExtra("Book", "" + parent.adapter.owner.sectionIndex);
		intent.putExtra("Year", "" + parent.adapter.owner.currentYear);
		intent.putExtra("isAutoDelete", false);
		intent.putExtra("ExamType", item.getExamType());
		parent.adapter.owner.startActivity(intent);
	}
}
