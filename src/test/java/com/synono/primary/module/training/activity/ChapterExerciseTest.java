/*
 * Robolectric tests of chapter exercises. A section picked in T02_ChapterExActivity opens
 * T06_DoExerciseActivity with the intent that the list starts, answers are entered by clicking
 * option views, and handing in opens T05_TestReportActivity with the server's score. openSection
 * must run first, because choose and clickDialog act on the pages and dialogs it leads to. choose
 * clicks an option by its child index in a page's answer container, and clickDialog presses a
 * button on the latest dialog shown. The login in login() runs before each test.
 */
package com.synono.primary.module.training.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.training.util.HtmlImageGetter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import support.AppTest;

/** 章节练习：作答、交卷、答题卡、未作答时先问 */
public class ChapterExerciseTest extends AppTest {

	@Before
	public void login() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
	}

	/** 章节列表里点第一章的某一节，打开做题界面 */
	private T06_DoExerciseActivity openSection(int section) {
		T02_ChapterExActivity chapters = Robolectric.buildActivity(T02_ChapterExActivity.class).setup().get();
		waitFor("chapters", () -> chapters.chapterAdapter.getGroupCount() > 0);
		// Group 0 is the first chapter, and section picks its child row; the row is built
		// detached, and its action view starts the exercise.
		View child = chapters.chapterAdapter.getChildView(0, section, false, null, chapters.chapterList);
		child.findViewById(R.id.layout_child_action).performClick();
		Intent intent = shadowOf(chapters).getNextStartedActivity();
		T06_DoExerciseActivity exercise = Robolectric.buildActivity(T06_DoExerciseActivity.class, intent).setup().get();
		// Both the question list and the built pages must exist before any page is touched.
		waitFor("questions", () -> exercise.questions != null && exercise.pageViews.size() > 0);
		return exercise;
	}

	private static void choose(T06_DoExerciseActivity exercise, int page, int option) {
		((ViewGroup) exercise.pageViews.get(page).findViewById(R.id.lilAnswerM)).getChildAt(option).performClick();
	}

	private static void clickDialog(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Acts on whatever dialog was shown last, so it must follow the click that opens the
		// intended dialog.
		dialog.findViewById(button).performClick();
	}

	@Test
	public void eachImageOfAQuestionDownloadsToItsOwnFile() {
		T06_DoExerciseActivity exercise = openSection(0);
		String html = "<img src=\"http://api.exam-portal.example/account/captcha?1\"/>"
				+ "<img src=\"http://api.exam-portal.example/account/captcha?2\"/>";
		TextView text = new TextView(exercise);
		// 下载任务等整段 HTML 解析完才跑
		PausedExecutorService downloads = new PausedExecutorService();
		// All AsyncTasks now queue on this executor until runAll executes them, after fromHtml has
		// returned.
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		Html.fromHtml(html, new HtmlImageGetter(exercise, exercise.getWindowManager().getDefaultDisplay(), text, html), null);
		downloads.runAll();

		File dir = new File(Environment.getExternalStorageDirectory(), AppStats.getInstance().dataDir);
		// The two URLs differ only in their query, and each must yield its own non-empty file
		// named by the last path segment together with its query.
		assertTrue(new File(dir, "captcha?1").length() > 0);
		assertTrue(new File(dir, "captcha?2").length() > 0);
	}

	@Test
	public void answeredAndSubmittedShowsServerScore() {
		T06_DoExerciseActivity exercise = openSection(0);
		choose(exercise, 0, 1);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		choose(exercise, 1, 0);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		choose(exercise, 2, 1);
		choose(exercise, 2, 2);
		// Page 2 takes two options and then lineAnswerL is clicked; next on the last question
		// shows the hand-in dialog, whose left button submits.
		exercise.pageViews.get(2).findViewById(R.id.lineAnswerL).performClick();
		exercise.findViewById(R.id.btnNextQuest).performClick();
		clickDialog(R.id.dialog_left);
		// peek leaves the intent in place so that the report can be built from it below.
		waitFor("report", () -> shadowOf(exercise).peekNextStartedActivity() != null);

		T05_TestReportActivity report = Robolectric.buildActivity(T05_TestReportActivity.class, shadowOf(exercise).getNextStartedActivity()).setup().get();
		TextView score = (TextView) report.findViewById(R.id.report_score);
		waitFor("score", () -> score.getText().length() > 0);
		// 第一题对、第二题错、第三题（多选）对：每题 5 分
		assertEquals("10", score.getText().toString());
		assertEquals("答对2题", ((TextView) report.findViewById(R.id.report_right)).getText().toString());
		assertEquals("答错1题", ((TextView) report.findViewById(R.id.report_wrong)).getText().toString());
		assertEquals(3, report.answerRecords.size());
		// 查看解析：带着作答过的试题进入解析
		report.findViewById(R.id.report_analysis).performClick();
		Intent analysis = shadowOf(report).getNextStartedActivity();
		assertTrue(analysis.getBooleanExtra("isAnalysis", false));
		// The analysis screen receives all three answered questions.
		assertEquals(3, ((java.util.List<?>) analysis.getSerializableExtra("examQuestDetailList")).size());
	}

	@Test
	public void uncheckedOptionIsTakenOutOfTheAnswer() {
		T06_DoExerciseActivity exercise = openSection(0);
		choose(exercise, 0, 1);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		choose(exercise, 1, 0);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		choose(exercise, 2, 0);
		choose(exercise, 2, 1);
		choose(exercise, 2, 2);
		// Clicking option 0 a second time takes it out, which leaves options 1 and 2 as "1|2".
		choose(exercise, 2, 0);
		assertEquals("1|2", exercise.questions.get(2).getMyAnswer());
	}

	@Test
	public void fillInAndSelectBlankAnswersAreCollected() {
		T06_DoExerciseActivity exercise = openSection(1);
		((EditText) exercise.pageViews.get(0).findViewById(R.id.txt_blankans)).setText("4");
		// The fill-in answer "4" on page 0 is confirmed with lineAnswerL before moving on.
		exercise.pageViews.get(0).findViewById(R.id.lineAnswerL).performClick();
		exercise.findViewById(R.id.btnNextQuest).performClick();
		choose(exercise, 1, 2);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		// 两个空都从弹出的选项里选“1”
		for (Button blank : exercise.optionWidgets.get(2)) {
			blank.performClick();
			// Each blank opens the popup anew, so its option container is looked up inside the
			// loop, and the first option of the first row is picked.
			ViewGroup options = (ViewGroup) exercise.popup.getContentView().findViewById(R.id.lilAnswerMC);
			((ViewGroup) options.getChildAt(0)).getChildAt(0).findViewById(R.id.btnAnswerMC).performClick();
		}
		exercise.pageViews.get(2).findViewById(R.id.lineAnswerL).performClick();
		assertEquals("1|1", exercise.questions.get(2).getMyAnswer());
		exercise.findViewById(R.id.btnNextQuest).performClick();
		clickDialog(R.id.dialog_left);
		waitFor("report", () -> shadowOf(exercise).peekNextStartedActivity() != null);

		T05_TestReportActivity report = Robolectric.buildActivity(T05_TestReportActivity.class, shadowOf(exercise).getNextStartedActivity()).setup().get();
		TextView score = (TextView) report.findViewById(R.id.report_score);
		waitFor("score", () -> score.getText().length() > 0);
		// 填空对、单选错、选择填空对
		assertEquals("10", score.getText().toString());
	}

	@Test
	public void answerCardJumpsToAnsweredQuestion() {
		T06_DoExerciseActivity exercise = openSection(0);
		choose(exercise, 0, 1);
		exercise.findViewById(R.id.btnNextQuest).performClick();
		assertEquals(1, exercise.viewPager.getCurrentItem());

		exercise.findViewById(R.id.btn_answer_card).performClick();
		Intent cardIntent = shadowOf(exercise).getNextStartedActivity();
		T04_AnswerCardActivity card = Robolectric.buildActivity(T04_AnswerCardActivity.class, cardIntent).setup().get();
		GridView grid = (GridView) card.findViewById(R.id.answer_grid);
		// 还没生成的第三题点了不动
		grid.getAdapter().getView(2, null, grid).performClick();
		assertFalse(card.isFinishing());
		grid.getAdapter().getView(0, null, grid).performClick();
		assertTrue(card.isFinishing());

		// The card's result is fed back by hand with receiveResult because the two activities were
		// built separately; it moves the pager back to question 0.
		shadowOf(exercise).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals(0, exercise.viewPager.getCurrentItem());
	}

	@Test
	public void submittingWithoutAnswersAsksFirst() {
		T06_DoExerciseActivity exercise = openSection(0);
		exercise.findViewById(R.id.leftbutton).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("还有3道题未作答，确定交卷吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// The dialog only asks: no report is started before the left button is pressed.
		assertNull(shadowOf(exercise).peekNextStartedActivity());

		clickDialog(R.id.dialog_left);
		waitFor("report", () -> shadowOf(exercise).peekNextStartedActivity() != null);
		assertEquals(T05_TestReportActivity.class.getName(), shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksFirstAndKeepsTheExerciseOpen() {
		T06_DoExerciseActivity exercise = openSection(0);
		// Down and up are both sent, as in a real back press; the same question appears and the
		// exercise stays open.
		exercise.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exercise.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertEquals("还有3道题未作答，确定交卷吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		assertFalse(exercise.isFinishing());
	}
}
