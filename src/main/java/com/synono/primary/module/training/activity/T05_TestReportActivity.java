/*
 * Shows a test report: extras give the test type and the paper or chapter ids, the report comes
 * either straight from the intent for type 6 or through the loader, and showReport fills the
 * score, counts, time and per-question grid.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.training.exam.AnswerRecord;
import com.synono.primary.module.training.exam.PracticeSummary;
import com.ruking.library.util.http.DataListener;

import java.util.List;

/**
 * 测试报告：得分，对错题数，用时，各题对错，查看解析或重做
 */
public class T05_TestReportActivity extends BaseActivity {
	int testType, minute;
	String paperId, chapterId, sectionId, className;
	List<AnswerRecord> answerRecords;
	DataListener callback = new TestReportHandler(this);
	private QuestionNumberAdapter numberAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t05_testreport);
		showTitleRes(R.string.title_test_report, R.color.white, R.color.blue);
		setLeftButton(new BackClickListener(this), R.drawable.tc_icon_return);

		Intent intent = getIntent();
		testType = intent.getIntExtra("Type", 0);
		paperId = intent.getStringExtra("PaperID");
		chapterId = intent.getStringExtra("ChapterID");
		sectionId = intent.getStringExtra("SectionID");
		className = intent.getStringExtra("ClassName");
		minute = intent.getIntExtra("minute", 0);

		numberAdapter = new QuestionNumberAdapter(this);
		((GridView) findViewById(R.id.report_numbers)).setAdapter(numberAdapter);
		// 试卷与章节（错题）的解析、重做各走监听器的一支
		boolean paper = testType == 2 || testType == 3 || testType == 4;
		// For types 2, 3 and 4 the analysis button gets a ReviewRetryClickListener and the redo
		// button a ReviewAnalysisClickListener, both with true; for other types the analysis
		// button gets ReviewAnalysisClickListener and redo gets ReviewRetryClickListener, both
		// with false.
		findViewById(R.id.report_analysis).setOnClickListener(paper ? new ReviewRetryClickListener(this, true) : new ReviewAnalysisClickListener(this, false));
		findViewById(R.id.report_redo).setOnClickListener(paper ? new ReviewAnalysisClickListener(this, true) : new ReviewRetryClickListener(this, false));

		if (testType == 6) {
			// 错题提交后随意图带回报告
			showReport((PracticeSummary) intent.getSerializableExtra("examPaperReport"));
		} else {
			// callback, a TestReportHandler bound to this activity, receives the loader's
			// response.
			loader.execute(1, callback);
		}
	}

	/**
	 * Fills the report views: the score is cast to int, dropping any fraction, and getTimes() is
	 * split by 60 into quotient and remainder, e.g. 125 gives 2 and 5.
	 */
	@SuppressWarnings("unchecked")
	final void showReport(PracticeSummary report) {
		((TextView) findViewById(R.id.report_score)).setText(String.valueOf((int) report.getScore()));
		((TextView) findViewById(R.id.report_right)).setText(String.format(getString(R.string.t05_format_right), report.getRightNum()));
		((TextView) findViewById(R.id.report_wrong)).setText(String.format(getString(R.string.t05_format_wrong), report.getErrorNum()));
		((TextView) findViewById(R.id.report_time)).setText(String.format(getString(R.string.t05_format_time), report.getTimes() / 60, report.getTimes() % 60));
		answerRecords = report.getExamList();
		// The adapter was built from the activity, not from a list, so refresh runs only after
		// answerRecords is replaced.
		numberAdapter.refresh();
	}
}
