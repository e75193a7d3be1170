/*
 * Covers grade choice and course listing. With no grade chosen, C01_CourseHomeActivity opens
 * C02_CourseChoiceGrade at once. Picking a grade stores its id in UserSession; for a logged-in
 * user it is also set on the backend, and the grade name is returned as the result. A fresh C01
 * then lists the courses of that grade for the first subject page. The last test trims the
 * backend's seed grades through reflection, to check that the page still shows when the saved
 * grade is not in the list.
 */
package com.synono.primary.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.api.UserApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 课程首页：先选年级，再按科目列出该年级的课程 */
public class CourseHomeTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void choosingAGradeListsItsCourses() {
		C01_CourseHomeActivity home = Robolectric.buildActivity(C01_CourseHomeActivity.class).setup().get();
		// With no grade chosen, creating the home page immediately starts the grade page.
		Intent choose = shadowOf(home).getNextStartedActivity();
		assertEquals(C02_CourseChoiceGrade.class.getName(), choose.getComponent().getClassName());

		C02_CourseChoiceGrade grade = Robolectric.buildActivity(C02_CourseChoiceGrade.class, choose).setup().get();
		waitFor("grades", () -> grade.grades != null);
		grade.findViewById(R.id.grade_frame_1).performClick();
		// Without a login, the choice closes the page at once and is kept in UserSession.
		assertTrue(grade.isFinishing());
		assertEquals("492", UserSession.getInstance(context).getGradeId());

		// A new home page is built, because the first one started before any grade existed.
		C01_CourseHomeActivity again = Robolectric.buildActivity(C01_CourseHomeActivity.class).setup().get();
		// The first fragment in the pager adapter's fragments list holds the first subject's
		// courses and loads them asynchronously.
		CourseListFragment chinese = (CourseListFragment) ((CoursePagerAdapter) again.viewPager.getAdapter()).fragments.get(0);
		waitFor("courses", () -> chinese.items != null && chinese.items.size() > 0);
		ListView list = (ListView) chinese.rootView.findViewById(R.id.common_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.course_name);
		assertEquals("一年级语文（上）", name.getText().toString());
		assertEquals("一年级", ((TextView) again.findViewById(R.id.titletxt)).getText().toString());
	}

	@Test
	public void loggedInGradeIsSetOnTheServerAndReturned() {
		new UserApi().login(context, "xiaoming", "123456");
		C02_CourseChoiceGrade grade = Robolectric.buildActivity(C02_CourseChoiceGrade.class).setup().get();
		waitFor("grades", () -> grade.grades != null);
		grade.findViewById(R.id.grade_frame_3).performClick();
		// With a login, the page closes only after the backend call, so this waits instead of
		// asserting straight away.
		waitFor("set grade", () -> grade.isFinishing());
		assertEquals("494", Backend.module(CourseModule.class).gradeOf("xiaoming"));
		assertEquals(Activity.RESULT_OK, shadowOf(grade).getResultCode());
		assertEquals("三年级", shadowOf(grade).getResultIntent().getStringExtra("gradename"));
	}

	@Test
	public void shortGradeListWithoutTheSavedGradeStillShows() {
		// The saved grade, 498, lies outside the first three grades that remain below.
		UserSession.getInstance(context).setGradeId("498");
		// 后台只开了一到三年级
		JSONObject seed = ReflectionHelpers.getField(Backend.module(CourseModule.class), "seed");
		JSONArray grades = seed.optJSONArray("grades");
		while (grades.length() > 3) grades.remove(3);

		C02_CourseChoiceGrade grade = Robolectric.buildActivity(C02_CourseChoiceGrade.class).setup().get();
		waitFor("grades", () -> grade.grades != null);
		assertEquals(3, grade.grades.size());
		assertEquals(View.VISIBLE, grade.findViewById(R.id.mainbody).getVisibility());
	}
}
