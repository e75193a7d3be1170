package com.dalsadex.primaryschool.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

	/** 会员中心 -> 兑换课程，点列表第一项（第一课 春天，20 金豆），在课程页的对话框点“兑换” */
	private CourseActivity exchangeFirst() {
		SlidingActivity home = Robolectric.setupActivity(SlidingActivity.class);
		home.findViewById(R.id.right_act_convert_course).performClick();
		ConvertCourseAct convert = Robolectric.buildActivity(ConvertCourseAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) convert.findViewById(R.id.myCourse_list);
		waitFor("offered lessons", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		list.performItemClick(null, 1, 1);
		CourseActivity course = Robolectric.buildActivity(CourseActivity.class, shadowOf(convert).getNextStartedActivity()).setup().get();
		idle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialog_yes) != null)
				d.findViewById(R.id.dialog_yes).performClick();
		}
		return course;
	}

	@Test
	public void exchangeWithEnoughBeansPlaysTheLesson() {
		Backend.module(DalsadexModule.class).giveBeans("xiaoming", 20);
		CourseActivity course = exchangeFirst();
		waitFor("exchanged", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));

		waitFor("playing", () -> "第一课 春天".equals(((TextView) course.findViewById(R.id.course_title)).getText().toString()));
		assertEquals(0, UserAction.userInfo().get(0).getJinDou());
		assertEquals("第二课 小溪", MyCourseBuyAction.getExam(0).get(0).get("DCourseName"));
	}

	@Test
	public void exchangeIsRefusedWhileBeansDoNotCoverIt() {
		exchangeFirst();
		waitFor("refused", () -> "金豆不足，兑换需要20金豆".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("第一课 春天", MyCourseBuyAction.getExam(0).get(0).get("DCourseName"));
	}
}
