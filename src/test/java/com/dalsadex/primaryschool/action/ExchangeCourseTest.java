package com.dalsadex.primaryschool.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.ui.personcenter.ConvertCourseAct;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 会员中心“兑换课程”列出还没兑换的课时，点开课程页用金豆兑换 */
public class ExchangeCourseTest extends AppTest {

	@Before
	public void loggedIn() {
		HttpUtil.cookieMap = new HashMap<String, String>();
		assertEquals(10006, UserAction.login("xiaoming", "123456", "1"));
	}

	/** 会员中心 -> 兑换课程，点列表里的一项（0 起：第一课 春天、第二课 小溪，各 20 金豆），打开它的课程页 */
	private CourseActivity open(int item) {
		// Member center, then the exchange list, then the chosen lesson's course page.
		SlidingActivity home = Robolectric.setupActivity(SlidingActivity.class);
		home.findViewById(R.id.right_act_convert_course).performClick();
		ConvertCourseAct convert = Robolectric.buildActivity(ConvertCourseAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) convert.findViewById(R.id.myCourse_list);
		waitFor("offered lessons", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		// Positions are shifted by one for the list's header view.
		list.performItemClick(null, item + 1, item + 1);
		CourseActivity course = Robolectric.buildActivity(CourseActivity.class, shadowOf(convert).getNextStartedActivity()).setup().get();
		// Lets the course page finish its queued loading before returning.
		idle();
		return course;
	}

	/** 课程页的对话框点“兑换” */
	private static void exchange() {
		// Clicks yes on every shown dialog that has that button.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialog_yes) != null)
				d.findViewById(R.id.dialog_yes).performClick();
		}
	}

	private static String title(CourseActivity course) {
		return ((TextView) course.findViewById(R.id.course_title)).getText().toString();
	}

	private static String playing(CourseActivity course) {
		return shadowOf((VideoView) course.findViewById(R.id.course_video)).getVideoURIString();
	}

	@Test
	public void lessonPlaysFromTheChapterListOnceExchanged() {
		// 20 beans is exactly the price, so the exchange leaves 0.
		Backend.module(DalsadexModule.class).giveBeans("xiaoming", 20);
		CourseActivity course = open(1);
		waitFor("offered", () -> "第二课 小溪".equals(title(course)));
		// Not exchanged yet, so nothing plays.
		assertEquals("", playing(course));

		exchange();
		waitFor("exchanged", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful exchange the page reloads and shows the first lesson.
		waitFor("reloaded", () -> "第一课 春天".equals(title(course)));
		assertEquals(0, UserAction.userInfo().get(0).getJinDou());
		// The exchanged lesson leaves the offer list, so index 1 is now the third lesson.
		assertEquals("第三课 秋天", MyCourseBuyAction.getExam(0).get(1).get("DCourseName"));

		ExpandableListView chapters = (ExpandableListView) course.findViewById(R.id.expandablelistview_page);
		// Flat positions count group rows too, so child 1 of group 0 is converted first.
		int lesson = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		chapters.performItemClick(null, lesson, lesson);
		idle();
		assertEquals("第二课 小溪", title(course));
		assertEquals("http://media.example/video/lesson/502.mp4", playing(course));
	}

	@Test
	public void exchangeIsRefusedWhileBeansDoNotCoverIt() {
		// No beans are given, so the 20-bean lesson is refused and stays offered.
		open(0);
		exchange();
		waitFor("refused", () -> "金豆不足，兑换需要20金豆".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("第一课 春天", MyCourseBuyAction.getExam(0).get(0).get("DCourseName"));
	}
}
