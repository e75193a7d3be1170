/*
 * Checks the member panel on the home screen's right side. Logged in, it shows the user's
 * greeting, bean balance, grade and message count once the login button reads log out. Logged out,
 * it asks the user to log in. The cached user and cookie map are cleared before each test.
 */
package com.dalsadex.primaryschool.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 首页右侧的会员中心 */
public class MemberCenterFragmentTest extends AppTest {

	@Before
	public void loggedOut() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	private static String text(SlidingActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheLoggedInUser() {
		// Beans are given before login, so the balance the panel reads is 30.
		Backend.module(DalsadexModule.class).giveBeans("xiaoming", 30);
		UserAction.login("xiaoming", "123456", "1");
		SlidingActivity act = Robolectric.setupActivity(SlidingActivity.class);
		// The login button's label changing to log out shows that the panel has received the user.
		waitFor("member", () -> text(act, R.id.right_act_login).equals("注销"));

		assertEquals("你好！小明同学", text(act, R.id.right_act_usename));
		assertEquals("金豆：30", text(act, R.id.right_act_jindou));
		assertEquals("一年级", text(act, R.id.right_act_grade));
		assertEquals("2", text(act, R.id.right_act_messageNum));
	}

	@Test
	public void loggedOutAsksToLogIn() {
		SlidingActivity act = Robolectric.setupActivity(SlidingActivity.class);
		idle();

		assertEquals("你好！ 请登陆帐号", text(act, R.id.right_act_usename));
		assertEquals("登陆", text(act, R.id.right_act_login));
	}
}
