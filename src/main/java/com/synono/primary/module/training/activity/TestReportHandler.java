/*
 * Loads a test report for T05_TestReportActivity through the DataListener callbacks. onStart shows
 * the content view, doInBackground picks the request from testType, and the result callbacks
 * either pass the PracticeSummary to showReport or show an error screen with a retry action. A
 * successful call that returns no summary is shown as empty data, not as a failure.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.PracticeSummary;
import com.ruking.library.util.http.DataListener;

class TestReportHandler extends DataListener
{
	final T05_TestReportActivity activity;

	TestReportHandler(T05_TestReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		activity.showContent();
	}

	@Override
	public Message doInBackground()
	{
		// testType 2, 3 and 4 are fetched by paperId. Every other value goes to the chapter
		// request, which also takes the type itself.
		if (activity.testType == 2 || activity.testType == 3 || activity.testType == 4)
		{
			// 按试卷编号获取报告
			return new ExamApi().getExamPaperResult(activity.activity, activity.paperId);
		}
		else
		{
			// 按章节获取报告
			return new ExamApi().getChapterExamResult(activity.activity, activity.chapterId, activity.sectionId, activity.testType);
		}
	}

	@Override
	public void onSuccess(Message msg)
	{
		PracticeSummary examPaperReport = (PracticeSummary) msg.obj;

		if (examPaperReport == null)
		{
			activity.showErrorWithRetry(R.drawable.ico_error_data, activity.getString(R.string.tip_content_data_null), activity.callback, false);
		}
		else
		{
			activity.showReport(examPaperReport);
		}
	}

	@Override
	public void onFailure(Message msg)
	{
		activity.showErrorWithRetry(R.drawable.ico_error_warning, activity.getString(R.string.tip_connect_timeout), activity.callback, true);
	}

	@Override
	public void onDataError(Message msg)
	{
		// Data, connect and network errors pass this handler as the retry target, while empty data
		// and failure pass activity.callback.
		activity.showErrorWithRetry(R.drawable.ico_error_warning, activity.getString(R.string.tip_data_abnormal), this, true);
	}

	@Override
	public void onConnectError(Message msg)
	{
		activity.showErrorWithRetry(R.drawable.ico_error_network, activity.getString(R.string.tip_connect_fail), this, true);
	}

	@Override
	public void onNetworkError(Message msg)
	{
		activity.showErrorWithRetry(R.drawable.ico_error_network, activity.getString(R.string.tip_connect_fail), this, true);
	}
}
