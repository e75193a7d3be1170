/*
 * Loads the course and year choices for the activity's grade and shows the first of each on two
 * radio buttons. The activity's loader state picks the work: doInBackground makes the request only
 * in state 1, and onSuccess reads the same state to store courseList and yearList on the activity
 * before labelling the buttons. A failure shows the message object's text as a toast.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.ExamCatalog;
import com.synono.primary.module.training.exam.GradeCourse;
import com.synono.primary.module.training.exam.NameValue;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

class ChapterHandler extends DataListener
{
	/**
	 * The activity whose fields this handler reads (gradeId, loader state) and writes (courseList,
	 * yearList, selectedChapter).
	 */
	final T02_ChapterExActivity activity;

	ChapterHandler(T02_ChapterExActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(Message msg)
	{
		ToastUtil.show(activity.activity, msg.obj.toString());
	}

	@Override
	public Message doInBackground()
	{
		switch (activity.loader.getState())
		{
			// 查看年级对应的科目列表
			case 1:
				return new ExamApi().getCourseAndBook(activity.activity, activity.gradeId, 1);

			default:
				// Any state other than 1 returns null, so no request is made.
				return null;
		}
	}

	@Override
	public void onSuccess(Message msg)
	{
		switch (activity.loader.getState())
		{
			// 获取年级对应的科目列表并显示
			case 1:
				ExamCatalog propertyData = (ExamCatalog) msg.obj;
				// A null catalog leaves both lists null, and the labelling below is skipped.
				activity.courseList = propertyData != null ? propertyData.getCourses() : null;

				activity.yearList = propertyData != null ? propertyData.getYears() : null;

				if (activity.courseList != null && activity.courseList.size() != 0)
				{
					GradeCourse gradeCourse = activity.courseList.get(0);
					if (gradeCourse != null)
					{
						// The label joins the course, book and version names with no separator,
						// e.g. "Math", "Book 1" and "Ed A" give "MathBook 1Ed A".
						activity.selectedChapter = gradeCourse.getCourseName() +
						gradeCourse.getBookName() + gradeCourse.getVersionName();

						RadioButton gradeBookBtn = (RadioButton) activity.findViewById(R.id.radio_chapter);
						gradeBookBtn.setText(activity.selectedChapter);
					}

					// The year button is labelled only when the course list is non-empty, because
					// this check sits inside that one.
					NameValue nameValue = activity.yearList != null && activity.yearList.size() != 0 ? activity.yearList.get(0) : null;
					if (nameValue != null)
					{
						RadioButton yearBtn = (RadioButton) activity.findViewById(R.id.radio_option);
						yearBtn.setText(nameValue.getName());
					}
				}
				break;

			default:
				break;
		}
	}
}
