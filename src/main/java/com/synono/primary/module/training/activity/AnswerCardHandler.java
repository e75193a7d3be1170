/*
 * Submits the answer card to the server in a background call and, on success, opens the test
 * report screen, clears the cached answers and closes the card. doInBackground picks one of three
 * ExamApi save calls from the activity's examType. onStart, onSuccess and onFailure run around
 * that call and share the activity's loadingDialog field: onStart creates it, and both result
 * callbacks dismiss it if it is set. Apart from the activity reference, the handler keeps no state
 * of its own.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.PracticeSummary;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import java.io.Serializable;

class AnswerCardHandler extends DataListener {
	final T04_AnswerCardActivity activity;

	AnswerCardHandler(T04_AnswerCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public Message doInBackground() {
		Message msg = null;
		// examType 2, 3 and 4 save a whole paper with the remaining minutes. Type 6 saves through
		// saveWrongExam with the activity's flag. Any other value, for example 1 or 5, falls
		// through to the chapter save, which sends the chapter and section ids.
		if (activity.examType == 2 || activity.examType == 3 || activity.examType == 4) {
			ExamApi api = new ExamApi();
			msg = api.saveExamPaper(activity.activity, activity.paperId, activity.remainMinuteTime, activity.examId, activity.examType);
		} else if (activity.examType == 6) {
			msg = new ExamApi().saveWrongExam(activity.activity, activity.examId, activity.flag);
		} else {
			ExamApi api = new ExamApi();
			msg = api.saveChapterExam(activity.activity, activity.chapterId, activity.sectionId, activity.examType, activity.examId);
		}
		return msg;
	}

	// 提交成功处理
	@Override
	public void onSuccess(Message msg) {
		Intent intent = new Intent(activity.activity, T05_TestReportActivity.class);
		intent.putExtra("Type", activity.examType);
		// For type 6 the report arrives in msg.obj as a PracticeSummary. The report and the card's
		// own extras are forwarded only when it is non-null, but the report screen opens either
		// way.
		if (activity.examType == 6) {
			PracticeSummary examReport = (PracticeSummary) msg.obj;
			if (examReport != null) {
				intent.putExtra("examPaperReport", examReport);
				intent.putExtras(activity.getIntent().getExtras());
			}
			activity.startActivity(intent);
		} else {
			intent.putExtra("PaperID", activity.paperId);// 试卷ID
			intent.putExtra("SectionID", activity.sectionId);// 节ID
			intent.putExtra("ChapterID", activity.chapterId);
			intent.putExtra("minute", activity.getIntent().getIntExtra("minute", 0));// 试卷的总考试时间
			// The cast requires questionList to implement Serializable, or it throws
			// ClassCastException at runtime.
			intent.putExtra("examQuestDetailList", (Serializable) activity.questionList);
			activity.startActivity(intent);
		}

		// This runs after startActivity, so finishing removes the card from the back stack and
		// pressing back on the report does not return to it.
		activity.dataManager.clearCache();
		activity.finish();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	// 提交错误处理
	@Override
	public void onFailure(Message msg) {
		// Relies on msg.obj holding the error text. The card stays open so the user can submit
		// again.
		ToastUtil.show(activity.activity, msg.obj.toString());
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	// 显示进度条
	@Override
	public void onStart() {
		activity.loadingDialog = new LoadingDialog(activity.activity, activity.getString(R.string.tc_do_query), false);
	}
}
