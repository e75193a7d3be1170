/*
 * Exercises C03_CourseDetailsActivity against the fake backend. open() starts it with the
 * "myclassid" extra and waits until its subject field is loaded; the tests then read groupList,
 * sectionId, comments and commentPage directly. The tests cover the chapter list, the purchase
 * prompt for the unbought course 1002, posting a comment through the result of DialogActivity,
 * refusing an empty comment, and agreeing with a reply only once on C10_MoreComment. Tests that
 * need a user log in first through UserApi.
 */
package com.synono.primary.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.util.DialogActivity;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.video.activity.VD01_VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 课程详情：章节课节、未购买先购买、发表评论、空评论 */
public class CourseDetailsTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private C03_CourseDetailsActivity open(String classId) {
		Intent intent = new Intent(context, C03_CourseDetailsActivity.class).putExtra("myclassid", classId);
		C03_CourseDetailsActivity details = Robolectric.buildActivity(C03_CourseDetailsActivity.class, intent).setup().get();
		// The details load asynchronously. Before subject is set, the adapters and sectionId are
		// not yet filled.
		waitFor("details", () -> details.subject != null);
		return details;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheServersChapters() {
		C03_CourseDetailsActivity details = open("2001");
		ExpandableListAdapter chapters = details.groupList.getExpandableListAdapter();
		// Course 2001 has two chapters. Group 1 is the second chapter, and child (0, 1) is the
		// second lesson of the first chapter.
		assertEquals(2, chapters.getGroupCount());
		assertEquals("第二单元 识字", text(chapters.getGroupView(1, true, null, details.groupList), R.id.title));
		assertEquals(2, chapters.getChildrenCount(0));
		assertEquals("i u ü", text(chapters.getChildView(0, 1, false, null, details.groupList), R.id.item_name));
		// 第一节可以试听，是当前课节
		assertEquals("20011", details.sectionId);
	}

	@Test
	public void unboughtCourseAsksToBuyBeforePlaying() {
		new UserApi().login(context, "xiaoming", "123456");
		C03_CourseDetailsActivity details = open("1002");
		View lesson = details.groupList.getExpandableListAdapter().getChildView(0, 0, true, null, details.groupList);
		// For an unbought course, the lesson row gets no click listener, so it cannot start
		// playback.
		assertFalse(lesson.findViewById(R.id.course_content).hasOnClickListeners());

		// Play raises the purchase dialog. The cache click after it starts nothing either, so the
		// queue of started activities stays empty through both clicks.
		details.findViewById(R.id.course_play).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(details.getString(R.string.course_purchase_dialog_msg), text(dialog.getWindow().getDecorView(), R.id.dialog_message));
		details.findViewById(R.id.course_cache).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());

		// A new activity is opened after the purchase, because the old one keeps the details it
		// loaded before.
		Backend.module(CourseModule.class).setBought("xiaoming", "1002");
		C03_CourseDetailsActivity bought = open("1002");
		bought.groupList.getExpandableListAdapter().getChildView(0, 0, true, null, bought.groupList)
				.findViewById(R.id.course_content).performClick();
		Intent play = shadowOf(bought).getNextStartedActivity();
		assertEquals(VD01_VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.learning.example/1002/10021.mp4", play.getStringExtra("url"));
	}

	@Test
	public void postedCommentAppearsInTheList() {
		new UserApi().login(context, "xiaoming", "123456");
		C03_CourseDetailsActivity details = open("2001");
		// Waits for the two existing comments first, so that a count of 3 later means exactly one
		// comment was added.
		waitFor("comments", () -> details.comments.size() == 2);
		details.commentPage.findViewById(R.id.comment_entry).performClick();
		Intent write = shadowOf(details).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), write.getComponent().getClassName());

		// Returns the text in the "edittext" extra with RESULT_OK, as the write intent's result.
		// The page posts it to the backend under lesson 20011 and reloads its comments.
		shadowOf(details).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("edittext", "老师讲得好"));
		waitFor("new comment", () -> details.comments.size() == 3);
		ListView list = (ListView) details.commentPage.findViewById(R.id.comment_list);
		// The new comment is at position 0, ahead of the older ones.
		assertEquals("老师讲得好", text(list.getAdapter().getView(0, null, list), R.id.comment_content));
		assertTrue(Backend.module(CourseModule.class).commentsOf("20011").contains("老师讲得好"));
	}

	@Test
	public void emptyCommentIsRefused() {
		// Built with no extras. Submitting with the text left empty must show a toast and keep the
		// dialog open.
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
		dialog.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void aCommentIsAgreedOnlyOnce() {
		new UserApi().login(context, "xiaoming", "123456");
		C03_CourseDetailsActivity details = open("2001");
		waitFor("comments", () -> details.comments.size() == 2);
		ListView list = (ListView) details.commentPage.findViewById(R.id.comment_list);
		// A null view at position 1 opens the replies page for the second comment.
		list.performItemClick(null, 1, 1);
		Intent more = shadowOf(details).getNextStartedActivity();
		C10_MoreComment replies = Robolectric.buildActivity(C10_MoreComment.class, more).setup().get();
		waitFor("replies", () -> replies.comments.size() == 1);
		assertEquals("我也这么觉得", replies.comments.get(0).getContent());

		replies.agreeView.performClick();
		// The first agree raises the count to 3. The second click only shows a toast and leaves
		// the count unchanged.
		waitFor("agreed", () -> replies.agreeView.getText().toString().equals("3"));
		replies.agreeView.performClick();
		waitFor("refused", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", replies.agreeView.getText().toString());
	}
}
