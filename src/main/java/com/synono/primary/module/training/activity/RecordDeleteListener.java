/*
 * Delete-button handler for a record row. It shows a confirmation dialog with the
 * t08_prompt_exercise text and the t08_reperform and t08_remove buttons, wiring
 * DeleteExamStartListener and KeepExamStartListener to the same item. The two handlers differ only
 * in isAutoDelete.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.ExamTypeStat;
import com.synono.primary.view.dialog.DialogUtil;

class RecordDeleteListener implements OnClickListener
{
	final PaperRecordAdapter adapter;
	
	RecordDeleteListener(PaperRecordAdapter a, ExamTypeStat i)
	{
		adapter = a;
		item = i;
	}
	
	private final ExamTypeStat item;
	
	@Override
	public void onClick(View v)
	{
		DialogUtil.showConfirm(adapter.owner.activity, 5378914, true, adapter.owner.getString(R.string.t08_prompt_exercise),
				R.string.t08_reperform, R.string.t08_remove, new DeleteExamStartListener(this, item), new KeepExamStartListener(this, item));
	}
		
}
