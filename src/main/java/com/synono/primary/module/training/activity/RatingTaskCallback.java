/*
 * Callback that submits the self-rating answers. onStart shows a loading dialog. doInBackground
 * sends the paper ID, remaining minutes, answers JSON and falg value through ExamApi. Both
 * outcomes close the dialog. On success it opens T05_TestReportActivity with every current extra
 * plus falg as Type, then finishes. On failure it shows the text of m.obj in a dialog whose button
 * finishes the activity.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.util.ExamAnswerJson;
import com.ruking.library.util.http.DataListener;

class RatingTaskCallback extends DataListener
{
	final RatingClickListener parent;
	
	RatingTaskCallback(RatingClickListener listener)
	{
		parent = listener;
	}
	
	@Override
	public void onStart()
	{
		parent.owner.loadingDialog = new LoadingDialog(parent.owner.activity, R.string.t06_postprogress, false);
	}
	
	@Override
	public void onFailure(Message m)
	{
		if (parent.owner.loadingDialog != null)
			parent.owner.loadingDialog.close();
		// m.obj must be non-null here, since its text becomes the dialog message.
		DialogUtil.show(parent.owner.activity, 5378916, true, m.obj.toString(), "确定", new RatingDismissListener(this));
	}

	@Override
	public void onSuccess(Message m)
	{
		if (parent.owner.loadingDialog != null)
			parent.owner.loadingDialog.close();
		Intent intent = new Intent(parent.owner.activity, T05_TestReportActivity.class);
		intent.putExtras(parent.owner.getIntent().getExtras());
		// Type repeats the falg extra, or 0 if the intent has none.
		intent.putExtra("Type", parent.owner.getIntent().getIntExtra("falg", 0));
		parent.owner.startActivity(intent);
		parent.owner.finish();
	}

	@Override
	public Message doInBackground()
	{
		ExamApi api = new ExamApi();
		return api.saveExamPaper(parent.owner.activity, parent.owner.getIntent().getStringExtra("PaperID"), 
				parent.owner.getIntent().getIntExtra("remainMinuteTime", 0), 
				ExamAnswerJson.appendAnswersJson(parent.owner.answers, null),parent.owner.getIntent().getIntExtra("falg", 0));
	}
}
