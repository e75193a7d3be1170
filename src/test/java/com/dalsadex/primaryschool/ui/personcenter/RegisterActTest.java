/*
 * Exercises registration. A student account with a chosen grade is created and can then log in
 * with that grade. A taken name is refused, and a teacher without a real name is refused with no
 * user created. fill opens the screen and types the name, the password in both password fields and
 * a phone number, leaving role and grade to each test.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

public class RegisterActTest extends AppTest {

	@Before
	public void loggedOut() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	private RegisterAct fill(String name, String password) {
		RegisterAct act = Robolectric.setupActivity(RegisterAct.class);
		((EditText) act.findViewById(R.id.ed_username)).setText(name);
		((EditText) act.findViewById(R.id.ed_password)).setText(password);
		((EditText) act.findViewById(R.id.ed_surepassword)).setText(password);
		((EditText) act.findViewById(R.id.ed_phone)).setText("13912345678");
		return act;
	}

	@Test
	public void registeredAccountCanLogInInTheGradeChosen() {
		RegisterAct act = fill("xiaohong", "abc123");
		act.findViewById(R.id.register_student_ly).performClick();
		// The student row opens a grade popup, and the third-grade entry is clicked inside the
		// latest popup window.
		shadowOf(act.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_window_grade_three).performClick();
		act.findViewById(R.id.register_submit).performClick();
		// The screen finishes itself once registration succeeds.
		waitFor("register", act::isFinishing);

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.module(DalsadexModule.class).hasUser("xiaohong"));
		// Logging in with the new account must give the asserted code before its grade can be read
		// back. The grade must be the one picked in the popup.
		assertEquals(10006, UserAction.login("xiaohong", "abc123", "1"));
		assertEquals("三年级", UserAction.userInfo().get(0).getGradeName());
	}

	@Test
	public void takenNameIsRefused() {
		RegisterAct act = fill("xiaoming", "abc123");
		act.findViewById(R.id.register_submit).performClick();
		waitFor("answer", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(act.isFinishing());
	}

	@Test
	public void teacherWithoutTrueNameIsRefused() {
		RegisterAct act = fill("wanglaoshi", "abc123");
		// The second radio button switches the form to the teacher role, which needs a real name;
		// fill never types one.
		act.findViewById(R.id.register_rb_two).performClick();
		act.findViewById(R.id.register_submit).performClick();
		idle();

		assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
		assertFalse(Backend.module(DalsadexModule.class).hasUser("wanglaoshi"));
	}
}
