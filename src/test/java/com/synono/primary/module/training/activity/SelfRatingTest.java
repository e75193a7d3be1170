/*
 * Follows a unit-test paper whose open question is graded by the student. The test answers two
 * choice questions and types an open answer, then confirms submission. It is sent to
 * T07_SelfRatingActivity, rates the open question on a one-page T06_DoExerciseActivity, and reads
 * the final score on the report. The first exercise page is kept through its controller so that it
 * can be destroyed when the test ends.
 */
package com.synono.primary.module.training.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/** 单元测试的主观题由学生自评，自评分计入成绩 */
public class SelfRatingTest extends AppTest {

	@Test
	public void selfRatedOpenQuestionCountsInScore() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
		// The examType extra of 2 selects which kind of paper list opens; the wait below expects
		// exactly one paper.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), T03_UnitTestActivity.class).putExtra("examType", 2);
		T03_UnitTestActivity papers = Robolectric.buildActivity(T03_UnitTestActivity.class, open).setup().get();
		ListView list = (ListView) papers.findViewById(R.id.paper_list);
		waitFor("papers", () -> papers.exerciseAdapter.getCount() == 1);
		papers.exerciseAdapter.getView(0, null, list).performClick();

		// The controller is kept so this exercise page can be destroyed at the end of the test.
		ActivityController<T06_DoExerciseActivity> timed = Robolectric.buildActivity(T06_DoExerciseActivity.class, shadowOf(papers).getNextStartedActivity()).setup();
		T06_DoExerciseActivity exam = timed.get();
		// Three pages: two choice questions followed by one open question.
		waitFor("questions", () -> exam.pageViews != null && exam.pageViews.size() == 3);
		((ViewGroup) exam.pageViews.get(0).findViewById(R.id.lilAnswerM)).getChildAt(1).performClick();
		exam.findViewById(R.id.btnNextQuest).performClick();
		((ViewGroup) exam.pageViews.get(1).findViewById(R.id.lilAnswerM)).getChildAt(0).performClick();
		exam.findViewById(R.id.btnNextQuest).performClick();
		((EditText) exam.pageViews.get(2).findViewById(R.id.txt_blankans)).setText("7，因为它是我的生日");
		exam.findViewById(R.id.btnNextQuest).performClick();
		// Next on the last page opened the confirm dialog; dialog_left confirms the submission.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();

		// The self-rating page is read without waiting, so the exercise must start it as soon as
		// the dialog is confirmed.
		T07_SelfRatingActivity rating = Robolectric.buildActivity(T07_SelfRatingActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
		assertEquals("有1道主观题需要自己评分", ((TextView) rating.findViewById(R.id.t07_rating_count)).getText().toString());
		rating.findViewById(R.id.t07_button_rating).performClick();

		T06_DoExerciseActivity rate = Robolectric.buildActivity(T06_DoExerciseActivity.class, shadowOf(rating).getNextStartedActivity()).setup().get();
		// The rating page holds only the open question, hence exactly one page.
		waitFor("open question", () -> rate.pageViews != null && rate.pageViews.size() == 1);
		EditText point = (EditText) rate.pageViews.get(0).findViewById(R.id.edtPoint);
		// 超过满分（10 分）的不收
		point.setText("12");
		// 12 is above the 10-point maximum, so the field is emptied as soon as it is set.
		assertEquals("", point.getText().toString());
		point.setText("8");
		// On the rating page this button leads to a submit confirm, answered through dialog_left
		// on the next line.
		rate.findViewById(R.id.btn_answer_card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitFor("report", () -> shadowOf(rate).peekNextStartedActivity() != null);

		T05_TestReportActivity report = Robolectric.buildActivity(T05_TestReportActivity.class, shadowOf(rate).getNextStartedActivity()).setup().get();
		TextView score = (TextView) report.findViewById(R.id.report_score);
		// 5 + 5 from the choice questions plus the self-rated 8 gives 18.
		waitFor("score", () -> score.getText().length() > 0);
		// 两道选择题各 5 分，加上自评的 8 分
		assertEquals("18", score.getText().toString());
		// Destroys the first exercise page, which is left open after the report is checked.
		timed.destroy();
	}
}
