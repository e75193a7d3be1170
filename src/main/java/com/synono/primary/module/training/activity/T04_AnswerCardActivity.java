/*
 * Shows the answer card: the exam context arrives through intent extras, the question list comes
 * either from the exercise screen's shared list for type 6 or from a serialized extra, and a grid
 * adapter and a submit listener act on these fields.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

import java.util.List;

/**
 * 答题卡：显示已作答和未作答的题目，点击跳到该题，或交卷
 */
public class T04_AnswerCardActivity extends BaseActivity {
	int examType, answeredCount, remainMinuteTime, flag;
	boolean showAnalysis;
	String examId, paperId, chapterId, sectionId;
	List<Question> questionList;
	LoadingDialog loadingDialog;
	DataListener handler = new AnswerCardHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t04_answercard);
		showTitleRes(R.string.answer_card, R.color.white, R.color.blue);
		setLeftButton(new FinishClickListener(this), R.drawable.tc_icon_return);

		Intent intent = getIntent();
		examType = intent.getIntExtra("Type", 0);
		showAnalysis = intent.getBooleanExtra("isAnalysis", false);
		answeredCount = intent.getIntExtra("viewPagerSize", 0);
		examId = intent.getStringExtra("ExamAnswer");
		paperId = intent.getStringExtra("PaperID");
		chapterId = intent.getStringExtra("ChapterID");
		sectionId = intent.getStringExtra("SectionID");
		remainMinuteTime = intent.getIntExtra("ExamTime", 0);
		// flag is 0 when isAutoDelete is true and 1 otherwise, including when the extra is absent.
		flag = intent.getBooleanExtra("isAutoDelete", false) ? 0 : 1;
		// 错题的试题由做题界面共享，其余随意图带入
		questionList = examType == 6 ? T06_DoExerciseActivity.sharedQuestions : (List<Question>) intent.getSerializableExtra("examQuestDetailList");

		AnswerCardAdapter adapter = new AnswerCardAdapter(this);
		((GridView) findViewById(R.id.answer_grid)).setAdapter(adapter);
		adapter.setItems(questionList);
		findViewById(R.id.answer_submit).setOnClickListener(new SubmitClickListener(this, showAnalysis));
	}

	// 是否有已作答的主观题（无标准答案），交卷前需要自评
	final boolean isAllAnswered() {
		for (Question question : questionList) {
			// True at the first question with an empty exam answer and a non-empty own answer
			// after every | is removed; for example an own answer of A| counts, while || strips to
			// empty and does not.
			if (question.getExamAnswer().equals("") && !question.getMyAnswer().replace("|", "").equals("")) {
				return true;
			}
		}
		// An empty question list also ends here with false.
		return false;
	}
}
