/*
 * Drives the message screens against the fake backend's unread count for the account logged in by
 * @Before. Opening a column in C06_MessageCenter marks it read. Reading letter t1 in C05 lowers
 * the count again, and a reply is appended to the chat. A course-update entry in C11 opens C03 at
 * its lesson, where play needs a purchase. In edit mode, C07 deletes the selected messages on the
 * server. Each step waits for the activity's list fields to fill, since loading is asynchronous.
 */
package com.synono.primary.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ChatMessage;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.video.activity.VD01_VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 消息：消息中心点开一个栏目即已读；私信读过后回复；课程更新打开的课节买过才能播放 */
public class MessageTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void login() {
		new UserApi().login(context, "xiaoming", "123456");
	}

	@Test
	public void messageIsReadAndRepliedTo() {
		CourseModule server = Backend.module(CourseModule.class);
		// The count starts at 4 and is tracked below: 3 after the first column is opened, 2 after
		// letter t1 is read.
		assertEquals(4, server.unread("xiaoming"));
		C06_MessageCenter center = Robolectric.buildActivity(C06_MessageCenter.class).setup().get();
		waitFor("columns", () -> center.items.size() == 3);
		ListView list = (ListView) center.findViewById(R.id.mainbody);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("系统消息", ((TextView) first.findViewById(R.id.title_text)).getText().toString());

		// Row 0 opens C07_MessageDetails with types 1. The read mark reaches the server
		// asynchronously, hence the wait.
		list.performItemClick(first, 0, 0);
		Intent opened = shadowOf(center).getNextStartedActivity();
		assertEquals(C07_MessageDetails.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("types", 0));
		waitFor("read", () -> server.unread("xiaoming") == 3);

		Intent letter = new Intent(context, C05_MessageDetailsActivity.class).putExtra("id", "t1");
		C05_MessageDetailsActivity chat = Robolectric.buildActivity(C05_MessageDetailsActivity.class, letter).setup().get();
		waitFor("letters", () -> chat.messages.size() == 1);
		assertEquals("王老师", ((TextView) chat.findViewById(R.id.titletxt)).getText().toString());
		assertEquals(2, server.unread("xiaoming"));

		chat.inputEdit.setText("谢谢老师");
		// The send button shows once the input has text.
		assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
		chat.sendButton.performClick();
		// Sending appends the message to the list right away, with no wait, and empties the input.
		assertEquals(2, chat.messages.size());
		assertEquals("谢谢老师", ((ChatMessage) chat.messages.get(1)).getContent());
		assertEquals("", chat.inputEdit.getText().toString());
	}

	@Test
	public void courseUpdateOpensItsLessonWhichPlaysOnlyWhenBought() {
		C06_MessageCenter center = Robolectric.buildActivity(C06_MessageCenter.class).setup().get();
		waitFor("columns", () -> center.items.size() == 3);
		((ListView) center.findViewById(R.id.mainbody)).performItemClick(null, 2, 2);
		// Row 2 of the message center is the course-update column, which opens C11_MessageDetails.
		C11_MessageDetails updates = Robolectric.buildActivity(C11_MessageDetails.class,
				shadowOf(center).getNextStartedActivity()).setup().get();
		waitFor("updates", () -> updates.messages.size() == 1);
		// Clicking the update row starts the course details page for the lesson it names.
		updates.adapter.getView(0, null, updates.listView).performClick();
		Intent lesson = shadowOf(updates).getNextStartedActivity();

		// 没买：课节 20012 不能试听，播放先要购买
		C03_CourseDetailsActivity details = open(lesson);
		// The intent selects lesson 20012, not the course's first lesson, and that lesson cannot
		// be tried before purchase.
		assertEquals("20012", details.sectionId);
		details.findViewById(R.id.course_play).performClick();
		assertEquals(details.getString(R.string.course_purchase_dialog_msg), ((TextView) ShadowDialog.getLatestDialog()
				.getWindow().getDecorView().findViewById(R.id.dialog_message)).getText().toString());
		assertNull(shadowOf(details).getNextStartedActivity());

		Backend.module(CourseModule.class).setBought("xiaoming", "2001");
		// A new details page is opened after the purchase, because the old one keeps its earlier
		// state.
		C03_CourseDetailsActivity bought = open(lesson);
		bought.findViewById(R.id.course_play).performClick();
		Intent play = shadowOf(bought).getNextStartedActivity();
		assertEquals(VD01_VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.learning.example/2001/20012.mp4", play.getStringExtra("url"));
	}

	/**
	 * Same as the details helper in CourseDetailsTest, except that it takes the lesson intent the
	 * update row started.
	 */
	private static C03_CourseDetailsActivity open(Intent lesson) {
		C03_CourseDetailsActivity details = Robolectric.buildActivity(C03_CourseDetailsActivity.class, lesson).setup().get();
		waitFor("details", () -> details.subject != null);
		return details;
	}

	@Test
	public void selectedMessagesAreDeletedOnTheServer() {
		C07_MessageDetails details = Robolectric.buildActivity(C07_MessageDetails.class,
				new Intent(context, C07_MessageDetails.class).putExtra("types", 2)).setup().get();
		// The types 2 column holds a single message.
		waitFor("messages", () -> details.messages.size() == 1);
		// Edit mode shows the bottom bar. Select all followed by delete empties the list, hides
		// the edit button and lowers the server's unread count from 4 to 3.
		details.editButton.performClick();
		assertEquals(View.VISIBLE, details.bottomBar.getVisibility());
		details.selectAllButton.performClick();
		details.findViewById(R.id.msg_delete).performClick();
		waitFor("deleted", () -> details.messages.isEmpty());
		assertEquals(View.GONE, details.editButton.getVisibility());
		assertEquals(3, Backend.module(CourseModule.class).unread("xiaoming"));
	}
}
