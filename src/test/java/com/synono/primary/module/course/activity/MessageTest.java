package com.synono.primary.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ChatMessage;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 消息：消息中心点开一个栏目即已读；私信读过后回复 */
public class MessageTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void login() {
		new UserApi().login(context, "xiaoming", "123456");
	}

	@Test
	public void messageIsReadAndRepliedTo() {
		CourseModule server = Backend.module(CourseModule.class);
		assertEquals(4, server.unread("xiaoming"));
		C06_MessageCenter center = Robolectric.buildActivity(C06_MessageCenter.class).setup().get();
		waitFor("columns", () -> center.items.size() == 3);
		ListView list = (ListView) center.findViewById(R.id.mainbody);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("系统消息", ((TextView) first.findViewById(R.id.title_text)).getText().toString());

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
		assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
		chat.sendButton.performClick();
		assertEquals(2, chat.messages.size());
		assertEquals("谢谢老师", ((ChatMessage) chat.messages.get(1)).getContent());
		assertEquals("", chat.inputEdit.getText().toString());
	}

	@Test
	public void selectedMessagesAreDeletedOnTheServer() {
		C07_MessageDetails details = Robolectric.buildActivity(C07_MessageDetails.class,
				new Intent(context, C07_MessageDetails.class).putExtra("types", 2)).setup().get();
		waitFor("messages", () -> details.messages.size() == 1);
		details.editButton.performClick();
		assertEquals(View.VISIBLE, details.bottomBar.getVisibility());
		details.selectAllButton.performClick();
		details.findViewById(R.id.msg_delete).performClick();
		waitFor("deleted", () -> details.messages.isEmpty());
		assertEquals(View.GONE, details.editButton.getVisibility());
		assertEquals(3, Backend.module(CourseModule.class).unread("xiaoming"));
	}
}
