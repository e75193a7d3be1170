/*
 * Robolectric tests of the home page, course search and learning history activities, run against
 * the test backend and reading the activities' fields, adapters and views directly. Every test
 * first waits with waitFor on a field such as examItems, allCourses or groups, so each screen is
 * checked only after its data has been set. Before each test, the search history database's static
 * instance is cleared so that the database starts over for the new application. The history tests
 * log in first, except the one that checks the logged-out error.
 */
package com.synono.primary.module.homePage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.module.homePage.db.ClassHistoryDb;
import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.own.api.UserApi;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.HomeModule;
import support.AppTest;

/** 首页、搜索和学习记录 */
public class HomePageTest extends AppTest {

	@Before
	public void forgetHistoryDb() throws Exception {
		// 搜索历史库是单例，每个测试有自己的应用和数据目录
		Field instance = ClassHistoryDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The target is null because the field is static, and this leaves instance unset, as if
		// the class had never been used.
		instance.set(null, null);
	}

	@Test
	public void homeTabShowsServerBannerCoursesAndNews() {
		H01_HomePageActivity a = Robolectric.buildActivity(H01_HomePageActivity.class).setup().get();
		waitFor("course gather", () -> a.examItems != null && a.examItems.size() > 0);

		// Two banner dots match the two banner titles checked below.
		assertEquals(2, a.dotContainer.getChildCount());
		assertEquals("秋游活动安排", a.titleView1.getText().toString());
		assertEquals("校园开放日", a.titleView2.getText().toString());
		assertEquals("三年级数学上册", ((TextView) a.findViewById(R.id.txt_one)).getText().toString());
		// 三门推荐课程两两一行，学习排行四门
		assertEquals(2, a.topListAdapter.getCount());
		assertEquals(4, a.bottomListAdapter.getCount());
		// 学习排行第一是三年级语文：510 人在学，30 课时
		View rank = a.bottomListAdapter.getView(0, null, null);
		assertEquals("510人正在学习", ((TextView) rank.findViewById(R.id.h01_home_page_lv_ll_studentnumber_tv)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mainbody).getVisibility());

		// 第二广告位的课程入口
		a.shortcutIcon1.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(C03_CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("myclassid"));
	}

	@Test
	public void shortcutOfAnUnknownTypeOpensNothing() {
		H01_HomePageActivity a = Robolectric.buildActivity(H01_HomePageActivity.class).setup().get();
		waitFor("course gather", () -> a.examItems != null && a.examItems.size() > 0);

		// 新版后台的入口类型，这一版不认识：点了不打开页面
		((AdItem) a.shortcutItems.get(0)).setTypes(4);
		// Once the item's type is changed to 4, the click must start nothing, so the next started
		// activity is null.
		a.shortcutIcon1.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void closedHomeStopsTurningTheBanner() {
		H01_HomePageActivity a = Robolectric.buildActivity(H01_HomePageActivity.class).setup().get();
		waitFor("course gather", () -> a.examItems != null && a.examItems.size() > 0);
		int page = a.bannerPager.getCurrentItem();
		// Idling the main looper for six seconds must turn the banner by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(page + 1, a.bannerPager.getCurrentItem());

		a.finish();
		// After finish, twelve more idle seconds must leave the page where it was, so no banner
		// step is still scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(page + 1, a.bannerPager.getCurrentItem());
	}

	@Test
	public void searchFindsCourseByKeywordAndKeepsItInHistory() {
		H02_SearchActivity a = Robolectric.buildActivity(H02_SearchActivity.class).setup().get();
		ViewGroup tags = (ViewGroup) a.findViewById(R.id.history_container);
		waitFor("hot keywords", () -> tags.getChildCount() == 3);

		// 热门词按热度排：数学、语文、英语；点“语文”就按它搜索
		tags.getChildAt(1).findViewById(R.id.search_item_main_container).performClick();
		assertEquals("语文", a.searchInput.getText().toString());
		assertEquals(View.VISIBLE, a.resultContainer.getVisibility());
		ListView results = (ListView) a.findViewById(R.id.bagin_search_result);
		assertEquals(3, results.getAdapter().getCount());
		View first = results.getAdapter().getView(0, null, results);
		assertEquals("一年级语文（上）", ((TextView) first.findViewById(R.id.course_name)).getText().toString());
		assertEquals("128人正在学习", ((TextView) first.findViewById(R.id.course_student_count)).getText().toString());
		first.performClick();

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(C03_CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
		// Emptying the box switches back to the history, which must now hold the course just
		// opened, matched by the myclassid extra of the started intent.
		a.searchInput.setText("");
		assertEquals(1, a.historyAdapter.getCount());
		assertEquals(next.getStringExtra("myclassid"), ((TeacherClass) a.historyAdapter.getItem(0)).getMyClassId());
		assertEquals(View.VISIBLE, a.findViewById(R.id.clear_history_btn).getVisibility());

		a.findViewById(R.id.clear_history_btn).performClick();
		// This is checked on the database itself, not only on the adapter.
		assertEquals(0, ClassHistoryDb.getInstance(a).getAll().size());
	}

	@Test
	public void nothingFoundShowsEmptyResult() {
		H02_SearchActivity a = Robolectric.buildActivity(H02_SearchActivity.class).setup().get();
		// Waiting for allCourses means the search filters loaded courses; a keyword that matches
		// none of them shows the empty text and hides the list.
		waitFor("courses", () -> a.allCourses != null);
		a.searchInput.setText("物理");
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_restult_empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bagin_search_result).getVisibility());
	}

	@Test
	public void clearingHistoryEmptiesItOnTheServer() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
		H03_HistoryClassActivity a = Robolectric.buildActivity(H03_HistoryClassActivity.class).setup().get();
		waitFor("learning log", () -> a.groups.size() > 0);
		// 按天分组，最近的在前
		assertEquals(2, a.groups.size());
		assertEquals("2024-09-02", a.groups.get(0).getRecently());
		assertEquals(2, a.groups.get(0).getChildren().size());

		a.editButton.performClick();
		a.selectAllButton.performClick();
		a.findViewById(R.id.history_delete).performClick();

		// Edit, select all and delete must empty both the screen and the server log, leaving the
		// error view as the empty state.
		waitFor("cleared", () -> a.groups.isEmpty());
		assertEquals(0, Backend.module(HomeModule.class).logSize("xiaoming"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.retryerror).getVisibility());
	}

	@Test
	public void deletingOneEntryKeepsTheRest() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
		H03_HistoryClassActivity a = Robolectric.buildActivity(H03_HistoryClassActivity.class).setup().get();
		waitFor("learning log", () -> a.groups.size() > 0);

		a.editButton.performClick();
		// Selects the only entry of the second group: the three logged entries, two plus one, drop
		// to two and that group disappears.
		a.expandAdapter.getChildView(1, 0, true, null, a.listView).performClick();
		a.findViewById(R.id.history_delete).performClick();

		// 那一天只有这一条：整组去掉
		waitFor("deleted", () -> a.groups.size() == 1);
		assertEquals(2, Backend.module(HomeModule.class).logSize("xiaoming"));
		assertEquals(2, a.groups.get(0).getChildren().size());
	}

	@Test
	public void learningLogNeedsLogin() {
		H03_HistoryClassActivity a = Robolectric.buildActivity(H03_HistoryClassActivity.class).setup().get();
		// Without a login, the error view shows and no group is loaded.
		waitFor("error shown", () -> a.findViewById(R.id.retryerror).getVisibility() == View.VISIBLE);
		assertTrue(a.groups.isEmpty());
	}
}
