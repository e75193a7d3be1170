/*
 * Follows the question bank from a textbook's chapter list to one chapter's paper, answers it and
 * checks the scores the backend records; it also covers answering with no network and the
 * wrong-answer set. chapters opens the home activity and shows the ExamAct fragment with the
 * bundle the exam list passes. choose clicks a chapter row and delivers the resulting broadcast by
 * hand, then returns the paper intent the receiver started. Every test logs in first with a fresh
 * cookie map.
 */
package com.dalsadex.primaryschool.ui.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.ExamListAction;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 题库：教材的章节列表打开一节的试卷，作答后算分 */
public class ExamListActTest extends AppTest {

	@Before
	public void loggedIn() {
		HttpUtil.cookieMap = new HashMap<String, String>();
		UserAction.login("xiaoming", "123456", "1");
	}

	/** 像题库列表（ExamNameAdapter）那样打开一本教材的章节 */
	private SlidingActivity chapters(String id, String name) {
		SlidingActivity act = Robolectric.setupActivity(SlidingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Name", name);
		bundle.putString("Id", id);
		bundle.putString("mode", "homeAct");
		bundle.putString("grade", "一年级");
		bundle.putString("tag", "语文");
		act.showCenterFragment("ExamAct", bundle);
		// Chapters load asynchronously. Both the list view and a non-zero group count are needed
		// before choose can click a row.
		waitFor("chapters", () -> act.findViewById(R.id.exam_act_list) != null
				&& ((ExpandableListView) act.findViewById(R.id.exam_act_list)).getExpandableListAdapter().getGroupCount() > 0);
		return act;
	}

	/**
	 * 点一节：广播交给列表页登记的接收者。Android 交给接收者的是登记它的 Activity，
	 * Robolectric 交的是 ContextImpl，所以这里先取下接收者，再像 Android 那样交。
	 */
	private Intent choose(SlidingActivity act, int flatPosition) {
		Intent action = new Intent("com.examListAct");
		// The receivers are looked up by the intent action and unregistered first, so
		// Robolectric's own delivery, which would pass a ContextImpl, does not reach them when the
		// click broadcasts.
		List<BroadcastReceiver> receivers = shadowOf(act.getApplication()).getReceiversForIntent(action);
		for (BroadcastReceiver r : receivers) {
			act.unregisterReceiver(r);
		}
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.exam_act_list);
		// Flat positions count group rows as well as child rows.
		list.performItemClick(null, flatPosition, flatPosition);
		List<Intent> sent = shadowOf(act.getApplication()).getBroadcastIntents();
		for (BroadcastReceiver r : receivers) {
			// Each receiver is registered again so the activity still holds it, then handed the
			// last broadcast with the activity as its context, as Android would do.
			act.registerReceiver(r, new IntentFilter(action.getAction()), Activity.RECEIVER_NOT_EXPORTED);
			r.onReceive(act, sent.get(sent.size() - 1));
		}
		// The receiver starts the paper activity, so the next started intent is the paper to open.
		return shadowOf(act).getNextStartedActivity();
	}

	private static int score(String chapterId) {
		try {
			return Backend.module(DalsadexModule.class).score("xiaoming", chapterId);
		} catch (Exception e) {
			// Wrapping the checked exception lets score be called inside the waitFor conditions
			// without a throws clause.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aChapterOpensItsPaperAndTheAnswersAreScored() {
		SlidingActivity act = chapters("1", "一年级语文上册");
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.exam_act_list);
		assertEquals("第一单元 识字", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
				.findViewById(R.id.expandable_group_title)).getText().toString());
		Intent paper = choose(act, 1);
		assertEquals(ExamModuleAct.class.getName(), paper.getComponent().getClassName());
		assertEquals("102", paper.getStringExtra("examId"));

		ExamModuleAct exam = Robolectric.buildActivity(ExamModuleAct.class, paper).setup().get();
		TextView num = (TextView) exam.findViewById(R.id.exam_module_act_top_title_num);
		// "(1/2)" shows that the two-question paper has loaded, with the first question on screen.
		waitFor("paper", () -> "(1/2)".equals(num.getText().toString()));
		ListView options = (ListView) exam.findViewById(R.id.exam_module_act_list);
		options.performItemClick(null, 1, 1); // 对
		waitFor("next question", () -> "(2/2)".equals(num.getText().toString()));
		options.performItemClick(null, 1, 1); // 错
		// One right answer out of two gives 50 for the paper once the backend has checked the
		// answers.
		waitFor("checked", () -> score("102") == 50);
		exam.findViewById(R.id.exam_module_act_next).performClick();

		// After next, the same ListView shows the answer card adapter, so it is reused as card.
		ListView card = options;
		assertEquals(ExamAnswerCardAdapter.class, card.getAdapter().getClass());
		View reward = card.getAdapter().getView(1, null, card);
		GridView beans = (GridView) reward.findViewById(R.id.exam_answer_card_list_item_list);
		assertEquals(1, beans.getAdapter().getCount());
		beans.getAdapter().getView(0, null, beans);
		assertEquals("10", ((TextView) reward.findViewById(R.id.exam_answer_card_list_item_grade)).getText().toString());
		assertEquals(33, score("101"));
	}

	/** 没有网络时作答：提示网络异常，加载框关掉 */
	@Test
	public void answeringWithoutNetworkClosesTheLoadingDialog() {
		Intent paper = choose(chapters("1", "一年级语文上册"), 1);
		ExamModuleAct exam = Robolectric.buildActivity(ExamModuleAct.class, paper).setup().get();
		TextView num = (TextView) exam.findViewById(R.id.exam_module_act_top_title_num);
		waitFor("paper", () -> "(1/2)".equals(num.getText().toString()));
		// The active network is removed only after the paper has loaded, so it is the answer that
		// is made with no network.
		shadowOf((ConnectivityManager) exam.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((ListView) exam.findViewById(R.id.exam_module_act_list)).performItemClick(null, 1, 1);
		idle();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		// The latest dialog is the loading dialog opened for the answer; it must be closed again
		// after the network error.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 答错的题进错题集（会员中心打开） */
	@Test
	public void wrongAnswersMakeTheErrorSet() {
		// Two answers are checked directly through the action, so the wrong-answer set then holds
		// exactly one question, shown as "(1/1)".
		ExamListAction.getCheck("102", "1", "1002", "5", "11");
		ExamListAction.getCheck("102", "1", "1001", "5", "11");
		// Extras as the member center passes them when opening the error set, with empty
		// next-chapter and exam ids.
		Intent intent = new Intent().putExtra("NextName", "").putExtra("NextId", "").putExtra("typeId", "13")
				.putExtra("examName", "错题集").putExtra("examId", "");
		ExamModuleAct exam = Robolectric.buildActivity(ExamModuleAct.class, intent).setup().get();
		TextView num = (TextView) exam.findViewById(R.id.exam_module_act_top_title_num);
		waitFor("error set", () -> "(1/1)".equals(num.getText().toString()));

		assertEquals("单选题：“人”字的第一笔是什么？",
				((TextView) exam.findViewById(R.id.exam_module_act_exxam_title)).getText().toString());
	}
}
