package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 我的和我的课程 */
public class OwnHomeTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logOut() {
		AppStats.getInstance().setUser(context, null);
	}

	private void logIn() {
		new UserApi().login(context, "xiaoming", "123456");
	}

	@Test
	public void ownHomeShowsLoggedInUserAndUnreadCount() {
		logIn();
		O01_OwnHomeActivity activity = Robolectric.buildActivity(O01_OwnHomeActivity.class).setup().get();

		assertEquals("小明", ((TextView) activity.findViewById(R.id.own_nick)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.own_login).getVisibility());
		TextView badge = (TextView) activity.findViewById(R.id.own_message_count);
		waitFor("unread count", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());

		activity.findViewById(R.id.own_course).performClick();
		assertEquals(O16_MyCourseTabActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ownHomeLoggedOutOffersLoginEverywhere() {
		O01_OwnHomeActivity activity = Robolectric.buildActivity(O01_OwnHomeActivity.class).setup().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.own_login).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.own_message_count).getVisibility());
		activity.findViewById(R.id.own_course).performClick();
		assertEquals(O02_UserLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCoursesListTheServersCoursesOnTwoPages() {
		logIn();
		O16_MyCourseTabActivity activity = Robolectric.buildActivity(O16_MyCourseTabActivity.class).setup().get();
		ListView current = (ListView) activity.pages.get(0).findViewById(R.id.course_list);
		ListView expired = (ListView) activity.pages.get(1).findViewById(R.id.course_list);

		waitFor("both pages loaded", () -> current.getCount() == 1 && expired.getCount() == 1);
		assertEquals("二年级数学（人教版）", name(current));
		assertEquals("二年级语文", name(expired));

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
		waitFor("list loaded", () -> list.getCount() == 1);

		activity.findViewById(R.id.course_manage).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.check_box).getVisibility());
		page.findViewById(R.id.course_selectall).performClick();
		assertEquals(activity.getString(R.string.message_selected_all),
				((TextView) page.findViewById(R.id.course_hint)).getText().toString());
		assertTrue(((O17_CourseListActivity) activity.getLocalActivityManager().getActivity("tab0")).checkAllSelected());
	}

	private static String name(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.course_name)).getText().toString();
	}
}
