/*
 * Handles a click on the answer card in one of two modes chosen by finishOnly: just closing the
 * card, or moving on from it. Both modes first require an examId.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
	final T04_AnswerCardActivity activity;

	private final boolean finishOnly;

	SubmitClickListener(T04_AnswerCardActivity activity, boolean finishOnly) {
		this.activity = activity;
		this.finishOnly = finishOnly;
	}

	@Override
	public void onClick(View v) {
		// A missing examId blocks both modes, including a plain close, and only shows the
		// tc_report_hint text.
		if (activity.examId == null) {
			ToastUtil.show(activity.activity, activity.getString(R.string.tc_report_hint));
		} else {
			if (finishOnly) {
				activity.finish();
			} else {
				// When isAllAnswered is true, the card hands its data to T07_SelfRatingActivity
				// and closes. Otherwise it runs the activity's loader with task 1 and its handler.
				if (activity.isAllAnswered()) {
					Intent intent = new Intent(activity.activity, T07_SelfRatingActivity.class);
					intent.putExtra("examQuestDetailList", activity.getIntent().getSerializableExtra("examQuestDetailList"));
					intent.putExtra("falg", activity.examType);
					intent.putExtra("remainMinuteTime", activity.remainMinuteTime);// 剩余考试时间传递
					// putExtras runs after the explicit puts, so any extra of the same name
					// already in the card's intent, such as falg or remainMinuteTime, overwrites
					// the value set above.
					intent.putExtras(activity.getIntent().getExtras());
					activity.startActivity(intent);
					activity.finish();
				} else {
					activity.loader.execute(1, activity.handler);
				}
			}
		}
	}
}
