/*
 * Splits the submitted questions into answered subjective ones, which wait for self-rating, and
 * the rest, whose answers are turned into a JSON string at once; two buttons start the rating or
 * submit.
 */
package com.synono.primary.module.training.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.util.ExamAnswerJson;
import com.synono.primary.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自评：主观题（无标准答案）由学生自己评分后交卷，也可不评直接交卷
 */
public class T07_SelfRatingActivity extends BaseActivity {
	List<Question> answers, questDetailList, ratingDetailList;
	String ratingDetailString;
	LoadingDialog loadingDialog;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t07_selfratingactivity);
		showTitleRes(R.string.exam_rating_title, R.color.white, R.color.blue);

		questDetailList = (List<Question>) getIntent().getSerializableExtra("examQuestDetailList");
		// answers refers to the same list object as questDetailList, not a copy.
		answers = questDetailList;
		// 已作答的主观题待自评，其余题的答案先拼好
		ratingDetailList = new ArrayList<Question>();
		List<Question> others = new ArrayList<Question>();
		for (Question question : questDetailList) {
			// Same test as the answer card: an empty exam answer plus a non-empty own answer once
			// every | is removed.
			if (question.getExamAnswer().equals("") && !question.getMyAnswer().replace("|", "").equals("")) {
				ratingDetailList.add(question);
			} else {
				others.add(question);
			}
		}
		// With no other questions ratingDetailString stays null; otherwise it holds their answers
		// built by ExamAnswerJson with a null second argument.
		if (others.size() > 0) {
			ratingDetailString = ExamAnswerJson.appendAnswersJson(others, null);
		}
		((TextView) findViewById(R.id.t07_rating_count)).setText(String.format(getString(R.string.t07_format_count), ratingDetailList.size()));
		findViewById(R.id.t07_button_rating).setOnClickListener(new StartRatingExerciseListener(this));
		findViewById(R.id.t07_button_submit).setOnClickListener(new RatingClickListener(this));
	}
}
