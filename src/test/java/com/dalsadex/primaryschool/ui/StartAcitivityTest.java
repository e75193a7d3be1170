/*
 * Runs the start screen under Robolectric and checks where it leads. With an account saved in the
 * login preferences, it logs in, caches the user and opens the sliding home. Without one, it still
 * opens the home but leaves no cached user. Each test starts with no cached user and an empty
 * static cookie map, so a login from one test cannot carry into the next.
 */
package com.dalsadex.primaryschool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 闪屏：版本已是最新，用保存的帐号自动登录，然后打开首页 */
public class StartAcitivityTest extends AppTest {

	@Before
	public void loggedOut() {
		// The cached user and the cookie map are process-wide statics that outlive a single test,
		// so both must be reset here.
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	/** 登录页保存帐号的方式：两次 Base64 */
	private static String stored(String s) {
		// Encodes with flag 0 (Base64.DEFAULT), then encodes that output again, matching the login
		// page's storage. A single pass would not read back as the saved account.
		return Base64.encodeToString(Base64.encodeToString(s.getBytes(), 0).getBytes(), 0);
	}

	@Test
	public void storedAccountLogsInAndOpensTheSlidingHome() {
		// Seeds the same preferences file and keys the login page writes. commit makes the values
		// readable before the activity is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("abfile", 0).edit()
				.putString("a", stored("xiaoming")).putString("b", stored("123456")).commit();
		StartAcitivity act = Robolectric.setupActivity(StartAcitivity.class);
		// The start screen finishes itself after forwarding to the home, so isFinishing marks the
		// end of the whole login-and-forward sequence.
		waitFor("home", act::isFinishing);

		assertEquals(SlidingActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("小明", CacheManager.getInstance().getUserInfo().getNickName());
		// Besides the cached user, the login must also have recorded the returned user id locally.
		assertTrue(new Dao(act).isLocal("1001"));
	}

	@Test
	public void withoutStoredAccountTheHomeOpensLoggedOut() {
		StartAcitivity act = Robolectric.setupActivity(StartAcitivity.class);
		waitFor("home", act::isFinishing);

		assertEquals(SlidingActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, CacheManager.getInstance().getUserInfo());
	}
}
