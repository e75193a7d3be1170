/*
 * Checks the home screen's center fragment while logged out. It covers the hot course list,
 * switching it to hot exams, opening an item of each kind, closing the loading dialog when saved
 * hot-course data is not JSON, and a hot exam with six options. Each test clears login state and
 * starts a fresh SlidingActivity, keeping it and its goods ListView in fields. The list's adapter
 * is swapped between course and exam adapters, and items unwraps it so the tests can tell which
 * one is showing.
 */
package com.dalsadex.primaryschool.ui.hotcourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.ui.exam.ExamModuleAct;
import com.dalsadex.primaryschool.util.DataDispose;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTest;

/** 首页（未登录时）的热门课程与热门题库 */
public class MainActivityTest extends AppTest {

	private SlidingActivity act;
	private ListView list;

	@Before
	public void openHome() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
		act = Robolectric.setupActivity(SlidingActivity.class);
		list = (ListView) act.findViewById(R.id.Listview_goods);
	}

	private ListAdapter items() {
		// The ListView wraps its adapter for header or footer views. Null means nothing has been
		// set yet.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void hotCoursesAreListedByHeatAndOpenTheCourse() {
		waitFor("hot courses", () -> items() instanceof MainActivityAdapter && items().getCount() > 0);

		// The three courses come in heat order. The teacher string joins each teacher name with a
		// trailing space, so two teachers end in a space.
		assertEquals(3, items().getCount());
		assertEquals("一年级语文同步课堂", ((HotCourseDataInfo) items().getItem(0)).getMyClassName());
		assertEquals("二年级英语同步课堂", ((HotCourseDataInfo) items().getItem(1)).getMyClassName());
		assertEquals("李老师 赵老师 ", ((HotCourseDataInfo) items().getItem(2)).getTeacher());

		// The click is on the row's inner layout, which carries the handler that opens the course
		// with its id and name.
		items().getView(0, null, list).findViewById(R.id.layout_mai_list_item).performClick();
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("11", started.getStringExtra("classId"));
		assertEquals("一年级语文同步课堂", started.getStringExtra("className"));
	}

	@Test
	public void hotExamsOpenTheExamModule() {
		waitFor("hot courses", () -> items() instanceof MainActivityAdapter);
		// The right-hand button replaces the list's adapter with the exam adapter, so the wait is
		// on that type.
		act.findViewById(R.id.button_course_right).performClick();
		waitFor("hot exams", () -> items() instanceof MainExamAdapter);

		assertEquals(3, items().getCount());
		items().getView(1, null, list).findViewById(R.id.main_exam_list_item_Ly).performClick();
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(ExamModuleAct.class.getName(), started.getComponent().getClassName());
		assertEquals("热门题库", started.getStringExtra("examName"));
		assertEquals("1002", CacheManager.getInstance().getHostExamList().get(0).get("NowExamID"));
	}

	@Test
	public void hotCoursesThatAreNotJsonCloseTheLoadingDialog() {
		waitFor("hot courses", () -> items() instanceof MainActivityAdapter && items().getCount() > 0);
		// An HTML error page is saved under the hot-course key before a second home screen is
		// built. That screen must still close its loading dialog.
		DataDispose.save("hotCourseData", "<html><body>502 Bad Gateway</body></html>");
		try {
			SlidingActivity again = Robolectric.setupActivity(SlidingActivity.class);
			MainActivity home = (MainActivity) again.getSupportFragmentManager().findFragmentById(R.id.center_frame);
			waitFor("loading dialog closed", () -> !home.proDialog.isShowing());
		} finally {
			// Cleared in finally so the bad body cannot reach later tests, even if the wait fails.
			DataDispose.save("hotCourseData", null);
		}
	}

	@Test
	public void hotExamWithSixOptionsShowsThemAll() {
		HashMap<String, Object> exam = new HashMap<String, Object>();
		exam.put("Do_Num", "5");
		exam.put("Err_Num", "2");
		exam.put("ExamTitle", "多选题：下面哪些是水果？");
		exam.put("Content", new String[] { "苹果", "白菜", "香蕉", "土豆", "梨", "葡萄" });
		ArrayList<HashMap<String, Object>> exams = new ArrayList<HashMap<String, Object>>();
		exams.add(exam);
		MainExamAdapter adapter = new MainExamAdapter(act);
		adapter.addInfo(exams);

		// Options are laid out in rows inside this layout, so the test sums each row's children. A
		// total of 6 means none of the six options was dropped.
		ViewGroup options = (ViewGroup) adapter.getView(0, null, list).findViewById(R.id.main_exam_list_item_exam_Ly);
		int shown = 0;
		for (int i = 0; i < options.getChildCount(); i++) {
			shown += ((ViewGroup) options.getChildAt(i)).getChildCount();
		}
		assertEquals(6, shown);
	}
}
