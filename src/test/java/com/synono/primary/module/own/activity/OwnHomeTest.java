package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.course.activity.C06_MessageCenter;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 我的（消息中心入口和未读数）和我的课程（点开课程的详情） */
public class OwnHomeTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logOut() {
		// Every test starts logged out. Tests that need a user call logIn.
		AppStats.getInstance().setUser(context, null);
	}

	private void logIn() {
		new UserApi().login(context, "xiaoming", "123456");
	}

	@Test
	public void ownHomeShowsLoggedInUserAndUnreadCount() {
		logIn();
		// Keep the controller so the screen can be paused and resumed later.
		ActivityController<O01_OwnHomeActivity> own = Robolectric.buildActivity(O01_OwnHomeActivity.class).setup();
		O01_OwnHomeActivity activity = own.get();

		assertEquals("小明", ((TextView) activity.findViewById(R.id.own_nick)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.own_login).getVisibility());
		TextView badge = (TextView) activity.findViewById(R.id.own_message_count);
		// The unread badge appears only after the count arrives. It starts at 4.
		waitFor("unread count", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("4", badge.getText().toString());

		// 消息一行进入消息中心，读过一个栏目回来，未读数少一
		activity.findViewById(R.id.own_message).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(C06_MessageCenter.class.getName(), open.getComponent().getClassName());
		C06_MessageCenter center = Robolectric.buildActivity(C06_MessageCenter.class, open).setup().get();
		ListView columns = (ListView) center.findViewById(R.id.mainbody);
		waitFor("columns", () -> columns.getCount() == 3);
		// Opening the first column marks it read, so the backend's unread count goes from 4 to 3.
		columns.performItemClick(columns.getAdapter().getView(0, null, columns), 0, 0);
		waitFor("read", () -> Backend.module(CourseModule.class).unread("xiaoming") == 3);
		// Cycle the home screen through pause and resume so it loads the count again.
		own.pause().resume();
		waitFor("unread count again", () -> badge.getText().toString().equals("3"));

		activity.findViewById(R.id.own_course).performClick();
		assertEquals(O16_MyCourseTabActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ownHomeLoggedOutOffersLoginEverywhere() {
		// Logged out, both the course row and the message row lead to the login screen.
		O01_OwnHomeActivity activity = Robolectric.buildActivity(O01_OwnHomeActivity.class).setup().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.own_login).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.own_message_count).getVisibility());
		activity.findViewById(R.id.own_course).performClick();
		assertEquals(O02_UserLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.own_message).performClick();
		assertEquals(O02_UserLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCoursesListTheServersCoursesOnTwoPages() {
		logIn();
		O16_MyCourseTabActivity activity = Robolectric.buildActivity(O16_MyCourseTabActivity.class).setup().get();
		// Page 0 lists current courses and page 1 expired ones. Each list loads separately.
		ListView current = (ListView) activity.pages.get(0).findViewById(R.id.course_list);
		ListView expired = (ListView) activity.pages.get(1).findViewById(R.id.course_list);

		waitFor("both pages loaded", () -> current.getCount() == 2 && expired.getCount() == 1);
		assertEquals("二年级语文", name(current));
		assertEquals("一年级数学（上）", name(expired));

		// The tab text switches to page 1 and must also check the matching radio button.
		activity.findViewById(R.id.tabText09).performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(((RadioButton) activity.findViewById(R.id.frame19)).isChecked());
	}

	@Test
	public void manageModeSelectsAllCourses() {
		logIn();
		O16_MyCourseTabActivity activity = Robolectric.buildActivity(O16_MyCourseTabActivity.class).setup().get();
		View page = activity.pages.get(0);
		ListView list = (ListView) page.findViewById(R.id.course_list);
		waitFor("list loaded", () -> list.getCount() == 2);

		// Manage mode shows the bottom bar and a checkbox on every row. Select all then covers
		// both courses.
		activity.findViewById(R.id.course_manage).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.check_box).getVisibility());
		page.findViewById(R.id.course_selectall).performClick();
		assertEquals(activity.getString(R.string.message_selected_all),
				((TextView) page.findViewById(R.id.course_hint)).getText().toString());
		// "tab0" is the local activity id of the first page.
		assertTrue(((O17_CourseListActivity) activity.getLocalActivityManager().getActivity("tab0")).checkAllSelected());
	}

	@Test
	public void tappedCoursesOpenTheirOwnDetails() {
		logIn();
		O16_MyCourseTabActivity activity = Robolectric.buildActivity(O16_MyCourseTabActivity.class).setup().get();
		O17_CourseListActivity page = (O17_CourseListActivity) activity.getLocalActivityManager().getActivity("tab0");
		ListView current = (ListView) activity.pages.get(0).findViewById(R.id.course_list);
		waitFor("list loaded", () -> current.getCount() == 2);

		// A plain row opens the course details directly.
		current.getAdapter().getView(0, null, current).performClick();
		assertEquals("第一单元", firstChapter(shadowOf(page).getNextStartedActivity(), "赵老师"));

		// 含下级课程的一行先列出下级课程，点开的是下级课程自己
		current.getAdapter().getView(1, null, current).performClick();
		Intent more = shadowOf(page).getNextStartedActivity();
		assertEquals(O23_CourseListMoreActivity.class.getName(), more.getComponent().getClassName());
		O23_CourseListMoreActivity children = Robolectric.buildActivity(O23_CourseListMoreActivity.class, more).setup().get();
		ListView list = (ListView) children.findViewById(R.id.course_list);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("第一单元 拼音", firstChapter(shadowOf(children).getNextStartedActivity(), "李老师"));
	}

	/** 打开课程详情，核对主讲老师，返回第一章的标题 */
	private static String firstChapter(Intent open, String teacher) {
		assertEquals(C03_CourseDetailsActivity.class.getName(), open.getComponent().getClassName());
		C03_CourseDetailsActivity details = Robolectric.buildActivity(C03_CourseDetailsActivity.class, open).setup().get();
		TextView teacherView = (TextView) details.findViewById(R.id.course_teacher);
		// Details load later, so wait until the teacher label ends with the expected name.
		waitFor("details", () -> teacherView.getText().toString().endsWith(teacher));
		ViewGroup pager = (ViewGroup) details.findViewById(R.id.course_details_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ExpandableListView) {
				ExpandableListView chapters = (ExpandableListView) pager.getChildAt(i);
				View group = chapters.getExpandableListAdapter().getGroupView(0, true, null, chapters);
				return ((TextView) group.findViewById(R.id.title)).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Course name shown in the first row.
	 */
	private static String name(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.course_name)).getText().toString();
	}
}
