/*
 * Shows the practice home tab: one shared click listener serves the grade label and five practice
 * entries, and every resume checks the session's grade.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.activity.C02_CourseChoiceGrade;
import com.synono.primary.data.UserSession;

/**
 * 练习首页（首页中的练习标签）：年级选择，章节练习、单元测试与错题本入口
 */
public class T01_TrainingHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t01_traininghomeactivity);
		showTitleRes(R.string.title_training_home, R.color.white, R.color.blue);
		// One TrainingHomeClickListener instance is shared by all six views registered below.
		TrainingHomeClickListener listener = new TrainingHomeClickListener(this);
		findViewById(R.id.home_welcom_change).setOnClickListener(listener);
		findViewById(R.id.home_test_chapter).setOnClickListener(listener);
		findViewById(R.id.home_test_imitate).setOnClickListener(listener);
		findViewById(R.id.home_test_sync).setOnClickListener(listener);
		findViewById(R.id.home_test_real).setOnClickListener(listener);
		findViewById(R.id.home_test_error).setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 未选择年级时先选择年级
		String gradeName = UserSession.getInstance(activity).getGradeName();
		// Because this runs on every resume, returning from the grade chooser lands here again and
		// shows the newly chosen grade name; an empty name sends the user back to the chooser each
		// time.
		if (gradeName.equals("")) {
			startActivity(new Intent(activity, C02_CourseChoiceGrade.class));
		} else {
			((TextView) findViewById(R.id.home_welcom_change)).setText(gradeName);
		}
	}
}
