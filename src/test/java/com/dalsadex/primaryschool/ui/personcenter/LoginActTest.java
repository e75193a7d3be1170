/*
 * Covers the login screen. A good login finishes with result code 1, caches the user and saves the
 * account name, Base64-encoded twice, under preferences key "a". The remember box starts checked,
 * and a wrong password or empty name is refused while the screen stays open. submit fills both
 * fields and presses submit without waiting, and each test starts logged out with a fresh cookie
 * map.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

public class LoginActTest extends AppTest {

	@Before
	public void loggedOut() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	private LoginAct submit(String name, String password) {
		LoginAct act = Robolectric.setupActivity(LoginAct.class);
		((EditText) act.findViewById(R.id.et_one)).setText(name);
		((EditText) act.findViewById(R.id.et_two)).setText(password);
		act.findViewById(R.id.bt_submit).performClick();
		return act;
	}

	@Test
	public void loginKeepsUserAndRemembersAccount() {
		LoginAct act = submit("xiaoming", "123456");
		// The screen finishes itself on success, so isFinishing marks the end of the login.
		waitFor("login", act::isFinishing);

		assertEquals(1, shadowOf(act).getResultCode());
		assertEquals("1001", CacheManager.getInstance().getUserInfo().getUserId());
		assertEquals("一年级", CacheManager.getInstance().getUserInfo().getGrade());
		assertTrue(new Dao(act).isLocal("1001"));
		SharedPreferences spt = act.getSharedPreferences("abfile", 0);
		// Two decodes reverse the double encoding and must give back the plain account name.
		assertEquals("xiaoming", new String(Base64.decode(Base64.decode(spt.getString("a", ""), 0), 0)));
	}

	@Test
	public void rememberBoxOpensChecked() {
		LoginAct act = Robolectric.setupActivity(LoginAct.class);

		assertTrue(((CheckBox) act.findViewById(R.id.bt_select)).isChecked());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginAct act = submit("xiaoming", "654321");
		// The refusal comes back asynchronously as a toast. After it, the screen is still open and
		// no user is cached.
		waitFor("answer", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(act.isFinishing());
		assertNull(CacheManager.getInstance().getUserInfo());
	}

	@Test
	public void emptyFieldIsRefused() {
		LoginAct act = submit("", "123456");
		// No server answer is awaited here; running queued work is enough for the validation toast
		// to appear.
		idle();

		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}
}
