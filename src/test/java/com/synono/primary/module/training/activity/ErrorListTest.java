/*
 * Checks the wrong-answer book from saving answers to removing them. One wrong and one right
 * chapter answer are saved through ExamApi, and the backend module is queried directly. The test
 * then opens the error list from the training home and the analysis page from that list. It leaves
 * the analysis page and resumes the same list page to see it empty. The list controller is kept so
 * that the later pause and resume act on the same page.
 */
package com.synono.primary.module.training.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.training.api.ExamApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.ExamModule;
import support.AppTest;

/** 错题本：做错的题按题型列出，查看解析时移出错题本 */
public class ErrorListTest extends AppTest {

	@Test
	public void wrongAnswerIsListedAndCanBeRemoved() {
		Context context = RuntimeEnvironment.getApplication();
		new UserApi().login(context, "xiaoming", "123456");
		// 第一题答错（标准答案 1），第二题答对
		new ExamApi().saveChapterExam(context, "ch211", "s2111", 1,
				"[{\"ExamID\": \"e1\",\"ExamAnswer\":\"2\"},{\"ExamID\": \"e2\",\"ExamAnswer\":\"1\"}]");

		// One wrong exam for xiaoming after saving one wrong and one right answer.
		assertEquals(1, Backend.module(ExamModule.class).wrongExams("xiaoming").size());

		T01_TrainingHomeActivity home = Robolectric.buildActivity(T01_TrainingHomeActivity.class).setup().get();
		home.findViewById(R.id.home_test_error).performClick();
		// The controller is kept so this same list page can be paused and resumed at the end.
		ActivityController<T08_ErrorListActivity> controller = Robolectric.buildActivity(T08_ErrorListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		T08_ErrorListActivity errors = controller.get();
		ListView list = (ListView) errors.findViewById(R.id.result_list);
		// The wrong-type rows load asynchronously; the count is asserted only after at least one
		// row exists.
		waitFor("wrong types", () -> errors.adapter.getCount() > 0);
		assertEquals(1, errors.adapter.getCount());
		View item = errors.adapter.getView(0, null, list);
		assertEquals("单选题", ((TextView) item.findViewById(R.id.t08_paper_title)).getText().toString());
		assertEquals("错题1道", ((TextView) item.findViewById(R.id.t08_paper_count)).getText().toString());

		// 查看解析，把这道题移出错题本后返回
		item.findViewById(R.id.t08_button_analysis).performClick();
		T06_DoExerciseActivity analysis = Robolectric.buildActivity(T06_DoExerciseActivity.class, shadowOf(errors).getNextStartedActivity()).setup().get();
		waitFor("wrong questions", () -> analysis.pageViews != null && analysis.pageViews.size() == 1);
		// The saved answer "2" is shown as the letter C, counting options from A for 0.
		assertEquals("你的答案：   C", ((TextView) analysis.pageViews.get(0).findViewById(R.id.txtyouranwser)).getText().toString());
		analysis.findViewById(R.id.btn_answer_card).performClick();
		// onKeyDown is called directly instead of being dispatched, and the removal is checked
		// only after the page is finishing.
		analysis.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor("removed", () -> analysis.isFinishing());
		assertTrue(Backend.module(ExamModule.class).wrongExams("xiaoming").isEmpty());

		// Pause and resume on the same page make it show the empty state: the retry view becomes
		// visible with the no-errors message.
		controller.pause().resume();
		waitFor("empty list", () -> errors.findViewById(R.id.retryerror).getVisibility() == View.VISIBLE);
		assertEquals("暂时没有错题", ((TextView) errors.findViewById(R.id.errortxt)).getText().toString());
	}
}
