/*
 * Drives the course page through Robolectric. It covers the intro fields, the first comment page,
 * posting a comment, paging comments fifteen at a time, the rules for posting (a login and at
 * least ten characters), and asking and answering questions, which needs a paid account. open
 * passes the classId and className extras the hot-course list sends. Each test then waits for the
 * comment or question list to switch to its real adapter before reading rows through the unwrapped
 * adapter. Login state lives in the static CacheManager and cookie map, which are reset before
 * each test.
 */
package com.dalsadex.primaryschool.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.coursepage.ask.AskAdapter;
import com.dalsadex.primaryschool.ui.coursepage.comment.CommentAdapter;
import com.dalsadex.primaryschool.util.EditTextShow;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 课程页：简介、评论、问答 */
public class CourseActivityTest extends AppTest {

	@Before
	public void loggedOut() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	/** 像热门课程列表那样打开一门课程 */
	private CourseActivity open(String classId, String className) {
		Intent intent = new Intent().putExtra("classId", classId).putExtra("className", className);
		return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
	}

	private static ListAdapter items(CourseActivity act, int list) {
		ListView view = (ListView) act.findViewById(list);
		// The lists carry extra header or footer views, so the ListView holds a
		// HeaderViewListAdapter and the page's own adapter is the wrapped one; its type tells the
		// test that data has loaded. Returns null while no adapter is set, so waitFor conditions
		// can call it before loading.
		return view.getAdapter() == null ? null : ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	private static String text(CourseActivity act, int id) {
		// Searching from the decor view finds any view in the window.
		return text(act.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsIntroAndCommentsAndAPostedCommentAppears() {
		UserAction.login("xiaoming", "123456", "1");
		CourseActivity act = open("11", "一年级语文同步课堂");
		// The comment list only gets a CommentAdapter once comments have loaded, so this wait
		// guards every read below.
		waitFor("comments", () -> items(act, R.id.comment_listview) instanceof CommentAdapter);

		assertEquals("课  程: 第一课 春天", text(act, R.id.intro_textview_course_name));
		assertEquals("主  讲: 王老师", text(act, R.id.intro_textview_course_teacher));
		assertEquals("认识春天的景物", text(act, R.id.intro_textview_course_remark));
		ListAdapter comments = items(act, R.id.comment_listview);
		// Fifteen rows is one full page of comments.
		assertEquals(15, comments.getCount());
		assertEquals("课文我已经会背了，真开心。", text(comments.getView(0, null, null), R.id.comment_list_item_textview_comment));

		((EditText) act.findViewById(R.id.comment_edittext)).setText("春天的儿歌真好听，我学会了。");
		// Posting completes asynchronously. The test first waits for the success toast, then for
		// the reload that puts the new comment at row 0 with the poster's nickname.
		act.findViewById(R.id.comment_button_send).performClick();
		waitFor("posted", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("reloaded", () -> "春天的儿歌真好听，我学会了。".equals(
				text(items(act, R.id.comment_listview).getView(0, null, null), R.id.comment_list_item_textview_comment)));
		assertEquals("小明", text(items(act, R.id.comment_listview).getView(0, null, null), R.id.comment_list_item_textview_user));
	}

	@Test
	public void commentsLoadFifteenAPage() {
		CourseActivity act = open("11", "一年级语文同步课堂");
		waitFor("comments", () -> items(act, R.id.comment_listview) instanceof CommentAdapter);
		ListView list = (ListView) act.findViewById(R.id.comment_listview);

		// The last position of the outer adapter lies after the fifteen wrapped rows. Clicking it
		// loads the next page, which holds one more comment here, so the count goes from 15 to 16.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor("second page", () -> items(act, R.id.comment_listview).getCount() == 16);
		assertEquals("春天来了，小草发芽了，真好看。",
				text(items(act, R.id.comment_listview).getView(15, null, null), R.id.comment_list_item_textview_comment));
	}

	@Test
	public void afterPostingTheNextPageIsTheSecond() {
		UserAction.login("xiaoming", "123456", "1");
		CourseActivity act = open("11", "一年级语文同步课堂");
		waitFor("comments", () -> items(act, R.id.comment_listview) instanceof CommentAdapter);
		ListView list = (ListView) act.findViewById(R.id.comment_listview);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor("second page", () -> items(act, R.id.comment_listview).getCount() == 16);

		((EditText) act.findViewById(R.id.comment_edittext)).setText("春天的儿歌真好听，我学会了。");
		act.findViewById(R.id.comment_button_send).performClick();
		// After a post, the list reloads from page one and drops back to 15 rows. The new comment
		// pushes one older comment onto page two, so page two now has two rows: 15 + 2 = 17, and
		// the earlier row-15 comment sits at index 16.
		waitFor("reloaded", () -> items(act, R.id.comment_listview).getCount() == 15);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor("second page again", () -> items(act, R.id.comment_listview).getCount() == 17);
		assertEquals("春天来了，小草发芽了，真好看。",
				text(items(act, R.id.comment_listview).getView(16, null, null), R.id.comment_list_item_textview_comment));
	}

	@Test
	public void commentNeedsTenCharactersAndALogin() {
		CourseActivity act = open("11", "一年级语文同步课堂");
		waitFor("comments", () -> items(act, R.id.comment_listview) instanceof CommentAdapter);

		// Without a login, sending opens the member activity instead of posting.
		act.findViewById(R.id.comment_button_send).performClick();
		assertEquals(CourseMemberActName, shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		UserAction.login("xiaoming", "123456", "1");
		EditText input = (EditText) act.findViewById(R.id.comment_edittext);
		input.setText("太短了");
		act.findViewById(R.id.comment_button_send).performClick();
		assertEquals("最少输入10个字符", input.getError().toString());
	}

	/**
	 * Kept as a class-name string, since the assertion only compares the started component's class
	 * name.
	 */
	private static final String CourseMemberActName = "com.dalsadex.primaryschool.ui.personcenter.CourseMemberAct";

	@Test
	public void askedQuestionIsStoredAndAnswered() throws Exception {
		// Asking is for paid members only, so the account is given VIP status in the backend
		// before it logs in.
		Backend.module(DalsadexModule.class).giveVip("xiaoming", 30);
		UserAction.login("xiaoming", "123456", "1");
		CourseActivity act = open("11", "一年级语文同步课堂");
		waitFor("questions", () -> items(act, R.id.ask_listview) instanceof AskAdapter);

		((EditText) act.findViewById(R.id.ask_edittext)).setText("小溪为什么一直向前流呢？");
		act.findViewById(R.id.ask_button_send).performClick();
		// The list held one question before, so a count of 2 shows the new one was added. It
		// appears at row 0 and first in the backend's questions for "501".
		waitFor("asked", () -> items(act, R.id.ask_listview).getCount() == 2);
		View row = items(act, R.id.ask_listview).getView(0, null, null);
		assertEquals("小溪为什么一直向前流呢？", text(row, R.id.ask_list_item_textview_ask));
		assertEquals("小溪为什么一直向前流呢？", Backend.module(DalsadexModule.class).questionsOf("501").get(0).getString("Title"));

		// Reply starts a separate EditTextShow activity. Robolectric only records started intents,
		// so the test builds that activity from the recorded intent.
		row.findViewById(R.id.ask_list_item_button_reply).performClick();
		Intent reply = shadowOf(act).getNextStartedActivity();
		EditTextShow answer = Robolectric.buildActivity(EditTextShow.class, reply).setup().get();
		((EditText) answer.findViewById(R.id.edit_text_show_edittext)).setText("因为水往低处流。");
		answer.findViewById(R.id.edit_text_show_send).performClick();
		// Each answer is added as a child view of the row's answer layout, so one child means one
		// answer.
		waitFor("answered", () -> ((LinearLayout) items(act, R.id.ask_listview).getView(0, null, null)
				.findViewById(R.id.layout_ask_list_answer)).getChildCount() == 1);
		View answered = ((LinearLayout) items(act, R.id.ask_listview).getView(0, null, null)
				.findViewById(R.id.layout_ask_list_answer)).getChildAt(0);
		assertEquals("小明: ", text(answered, R.id.ask_list_item_answer_textview_user));
		assertEquals("因为水往低处流。", text(answered, R.id.ask_list_item_answer_textview_ask));
	}

	@Test
	public void askingIsForPaidMembersOnly() throws Exception {
		UserAction.login("xiaoming", "123456", "1");
		CourseActivity act = open("11", "一年级语文同步课堂");
		waitFor("questions", () -> items(act, R.id.ask_listview) instanceof AskAdapter);

		((EditText) act.findViewById(R.id.ask_edittext)).setText("小溪为什么一直向前流呢？");
		act.findViewById(R.id.ask_button_send).performClick();
		// Nothing asynchronous is awaited. After queued work runs, the refusal toast and the
		// backend still holding one question show that the question was not stored.
		idle();
		assertEquals("此功能仅对付费用户开放", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.module(DalsadexModule.class).questionsOf("501").size());
	}
}
