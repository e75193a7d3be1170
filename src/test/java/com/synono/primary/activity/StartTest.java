/*
 * Runs the app's start-up path under Robolectric. launch() opens the activity that the package
 * manager names as the launcher, waits for it to finish, and returns the intent it started; open()
 * then builds whatever class that intent names, so each test follows the same chain a real start
 * would. The tests cover the two welcome pages and their dots, a later launch that skips them,
 * auto login from a saved account, and the home ActivityGroup, whose radio buttons and broadcasts
 * swap the embedded tab activity. The first-launch flag and the saved account live in the app's
 * session, so the order of launches within a test matters.
 */
package com.synono.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.data.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/**
 * 启动：启动页、引导页、自动登录、首页的标签。页面按清单和它们打开的意图里的类名打开。
 */
public class StartTest extends AppTest {

	private static final String PACKAGE = "com.synono.primary.";
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Resolves an intent's target from its class name at run time, so the test needs no
	 * compile-time reference to each activity. An unknown name returns null instead of throwing.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(String name) {
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static Activity open(Intent intent) {
		// Works only for explicit intents, because getComponent() must be set. setup() takes the
		// activity through create, start and resume, so its views exist when it is returned.
		return Robolectric.buildActivity(classOf(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** 按清单运行启动页，返回它打开的页面 */
	private Intent launch() {
		// getLaunchIntentForPackage picks the activity the manifest marks as launcher, so the test
		// follows the manifest rather than a fixed class.
		Activity access = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// The splash finishes itself after starting the next page. Waiting for isFinishing before
		// reading the started intent avoids reading the queue too early.
		waitFor("the splash to finish", access::isFinishing);
		// getNextStartedActivity takes the intent out of the shadow's queue, so a second call
		// returns the next intent or null.
		return shadowOf(access).getNextStartedActivity();
	}

	private ActivityGroup home() {
		return (ActivityGroup) open(new Intent().setClassName(context, PACKAGE + "activity.P03_HomeActivity"));
	}

	private static String currentTab(ActivityGroup home) {
		// Each tab is a child activity hosted by the group's LocalActivityManager. The class name
		// of the current child shows which tab is on screen.
		return home.getLocalActivityManager().getCurrentActivity().getClass().getName();
	}

	@Test
	public void firstLaunchShowsWelcomePagesAndEnterOpensHome() {
		Intent next = launch();
		assertEquals(PACKAGE + "activity.P02_WelcomeActivity", next.getComponent().getClassName());

		Activity welcome = open(next);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		// Two welcome pages, and the next button stays hidden until the last one is reached.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.next_button).getVisibility());
		// 滑到最后一页
		pager.beginFakeDrag();
		// Dragging left by one full page width moves from page 0 to page 1, which is the last of
		// the two pages.
		pager.fakeDragBy(-pager.getWidth());
		pager.endFakeDrag();
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.next_button).getVisibility());
		welcome.findViewById(R.id.next_button).performClick();

		assertEquals(PACKAGE + "activity.P03_HomeActivity",
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// 以后启动直接进首页
		assertEquals(PACKAGE + "activity.P03_HomeActivity", launch().getComponent().getClassName());
	}

	/** 圆点的颜色（不透明才看得见） */
	private static int dotColour(LinearLayout dots, int i) {
		// The dot's background must be a GradientDrawable. The alpha of 255 is checked so that two
		// colours are only compared when both are fully opaque, that is, visible.
		int colour = ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
		assertEquals(255, Color.alpha(colour));
		return colour;
	}

	@Test
	public void welcomeDotsMarkTheOpenPage() {
		Activity welcome = open(launch());
		LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.welcome_dots);
		// The colour of dot 0 at start is taken as the colour of the open page. After the drag to
		// page 1, dot 1 must take that colour and dot 0 must lose it.
		int open = dotColour(dots, 0);
		assertTrue(open != dotColour(dots, 1));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth());
		pager.endFakeDrag();
		assertEquals(open, dotColour(dots, 1));
		assertTrue(open != dotColour(dots, 0));
	}

	@Test
	public void laterLaunchLogsInWithSavedAccount() {
		UserSession session = UserSession.getInstance(context);
		// The result is ignored. The call is made before launch(), and launch() then goes straight
		// to home instead of the welcome pages.
		session.isFirstLaunch();
		session.saveAccount("xiaoming", "123456");
		session.saveLoginType("ZHANGHAO");

		// Reaching home also logs in the saved account: afterwards AppStats reports a logged-in
		// user whose nickname comes from the backend.
		assertEquals(PACKAGE + "activity.P03_HomeActivity", launch().getComponent().getClassName());
		assertFalse(AppStats.getInstance().isNotLoggedIn(context));
		assertEquals("小明", AppStats.getInstance().getUser(context).getNickName());
	}

	@Test
	public void eachTabShowsItsScreen() {
		ActivityGroup home = home();
		String[] tabs = { "homePage.activity.H01_HomePageActivity", "course.activity.C01_CourseHomeActivity",
				"training.activity.T01_TrainingHomeActivity", "information.activity.I01_InformationHomeActivity",
				"own.activity.O01_OwnHomeActivity" };
		// The buttons are paired with the tabs by index. The training tab is reached through
		// R.id.me_home.
		int[] buttons = { R.id.home_home, R.id.course_home, R.id.me_home, R.id.information_home, R.id.own_home };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// Lets the click and the switch of the child activity run before the current tab is
			// read.
			idle();
			assertEquals(PACKAGE + "module." + tabs[i], currentTab(home));
		}
	}

	@Test
	public void broadcastsSwitchToTrainingAndCourseTabs() {
		ActivityGroup home = home();

		// Each broadcast both checks the matching radio button and swaps the child activity, so
		// both are asserted.
		home.sendBroadcast(new Intent("com.synono.primary.gototraininghome"));
		idle();
		assertTrue(((RadioButton) home.findViewById(R.id.me_home)).isChecked());
		assertEquals(PACKAGE + "module.training.activity.T01_TrainingHomeActivity", currentTab(home));

		home.sendBroadcast(new Intent("com.synono.primary.gotocoursehome"));
		idle();
		assertTrue(((RadioButton) home.findViewById(R.id.course_home)).isChecked());
		assertEquals(PACKAGE + "module.course.activity.C01_CourseHomeActivity", currentTab(home));
	}
}
