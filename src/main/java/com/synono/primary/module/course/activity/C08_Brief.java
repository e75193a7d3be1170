/*
 * Course brief page. onCreate sets the title and back icon, looks up the detail views, then starts
 * loader task 1 with BriefHandler. The views are package fields so other classes in the package
 * can fill them, and hideLoading and showStatus give access to the base page's content and
 * error-with-retry states.
 */
package com.synono.primary.module.course.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ruking.library.util.http.DataListener;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;

/**
 * 课程简介
 */
public class C08_Brief extends BaseActivity {

	TextView nameView, yearView, courseNumView, fitObjView, introduceView, teacherView, remarkView;
	RatingBar ratingBar;
	ImageView coverView, headPicView;
	DataListener contentView = new BriefHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c08_brief);
		showTitleRes(R.string.course_brief_title, R.color.gray_deep, R.color.theme_color);
		showBackIcon(R.drawable.topbar_back_btn);
		nameView = (TextView) findViewById(R.id.brief_name);
		yearView = (TextView) findViewById(R.id.brief_year);
		courseNumView = (TextView) findViewById(R.id.brief_course_num);
		fitObjView = (TextView) findViewById(R.id.brief_fit_obj);
		introduceView = (TextView) findViewById(R.id.brief_introduce);
		teacherView = (TextView) findViewById(R.id.brief_teacher);
		remarkView = (TextView) findViewById(R.id.brief_remark);
		ratingBar = (RatingBar) findViewById(R.id.brief_rating);
		coverView = (ImageView) findViewById(R.id.brief_cover);
		headPicView = (ImageView) findViewById(R.id.brief_head_pic);
		// Started last, so every view has been looked up before results can arrive.
		loader.execute(1, contentView);
	}

	void hideLoading() {
		showContent();
	}

	void showStatus(Integer imgId, String text, DataListener listener, boolean retry) {
		showErrorWithRetry(imgId, text, listener, retry);
	}
}
