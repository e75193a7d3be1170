/*
 * One of the two button handlers on the confirmation dialog built by RecordDeleteListener. It
 * opens T06_DoExerciseActivity for the item's exam type with the owning list's grade, course, book
 * and year, and with isAutoDelete set to true.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.training.exam.ExamTypeStat;

class DeleteExamStartListener implements OnClickListener
{
	final RecordDeleteListener parent;
	
	DeleteExamStartListener(RecordDeleteListener l, ExamTypeStat i)
	{
		parent = l;
		item = i;
	}
	
	private final ExamTypeStat item;

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(parent.adapter.owner.activity, T06_DoExerciseActivity.class);
		intent.putExtra("falg", 6);//falg是一个标示符，表示从错题本进入考试的
		intent.putExtra("Grade", "" + parent.adapter.owner.baseYear);
		intent.putExtra("Course", "" + parent.adapter.owner.chapterIndex);
		intent.putExtra("Book", "" + parent.adapter.owner.sectionIndex);
		intent.putExtra("Year", "" + parent.adapter.owner.currentYear);
		// This flag is the only difference from KeepExamStartListener, which sends false.
		intent.putExtra("isAutoDelete", true);
		intent.putExtra("ExamType", item.getExamType());
		parent.adapter.owner.startActivity(intent);
	}
}
