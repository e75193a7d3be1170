/*
 * Robolectric tests of activating a study card in two steps. The class list in ActiviteActivity
 * starts ActiviteActivity2, where a phone number gets a code and that code completes the
 * activation. Each test logs in afresh and walks the screens through chooseFirstClass and then
 * requestCode. It then checks both the views and the state kept by the backend's DalsadexModule,
 * which also reveals the code it sent so that the right code or a wrong one can be typed.
 */
package com.dalsadex.primaryschool.activite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.mycore.MyCourseActivity;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

public class ActiviteActivityTest extends AppTest {

	private static final String PHONE = "13800000001";

	@Before
	public void loggedIn() {
		// A new cookie map drops any session left by an earlier test before logging in again; the
		// login must return 10006 or every test stops here.
		HttpUtil.cookieMap = new HashMap<String, String>();
		assertEquals(10006, UserAction.login("xiaoming", "123456", "1"));
	}

	/** 从学习卡的课程列表选第一门，打开第二步 */
	private ActiviteActivity2 chooseFirstClass() {
		ActiviteActivity act = Robolectric.setupActivity(ActiviteActivity.class);
		ListView list = (ListView) act.findViewById(R.id.activiteAct_list);
		waitFor("classes", () -> list.getAdapter() != null);
		// getView with a null convert view builds a detached row, and clicking it still starts the
		// next activity.
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout_item).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals("11", next.getStringExtra("classId"));
		// The started intent is reused so ActiviteActivity2 sees the same classId extra.
		return Robolectric.buildActivity(ActiviteActivity2.class, next).setup().get();
	}

	private void requestCode(ActiviteActivity2 act) {
		((EditText) act.findViewById(R.id.activite2Act_editText_phone)).setText(PHONE);
		act.findViewById(R.id.activite2Act_button_getcode).performClick();
		waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cardIsActivatedWithTheCodeTheServerSent() {
		ActiviteActivity2 act = chooseFirstClass();
		requestCode(act);
		((EditText) act.findViewById(R.id.activite2Act_editText_code))
				.setText(Backend.module(DalsadexModule.class).sentCode(PHONE));
		act.findViewById(R.id.activite2Act_button_done).performClick();
		waitFor("activated", () -> act.findViewById(R.id.layout_done).getVisibility() == View.VISIBLE);

		assertTrue(Backend.module(DalsadexModule.class).isActivated("xiaoming", "11"));

		// 我的课程列出刚激活的课程
		MyCourseActivity mine = Robolectric.setupActivity(MyCourseActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.myCourseAct_list);
		waitFor("my courses", () -> list.getAdapter() != null);
		assertEquals("一年级语文同步课堂", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void wrongCodeIsRefused() {
		ActiviteActivity2 act = chooseFirstClass();
		requestCode(act);
		// Picks a code that surely differs from the sent one: "111111" if the server sent
		// "000000", otherwise "000000".
		String wrong = Backend.module(DalsadexModule.class).sentCode(PHONE).equals("000000") ? "111111" : "000000";
		((EditText) act.findViewById(R.id.activite2Act_editText_code)).setText(wrong);
		act.findViewById(R.id.activite2Act_button_done).performClick();
		waitFor("answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(View.GONE, act.findViewById(R.id.layout_done).getVisibility());
		assertFalse(Backend.module(DalsadexModule.class).isActivated("xiaoming", "11"));
	}

	@Test
	public void newCodeIsSentOnceTheCountdownHasRun() {
		ActiviteActivity2 act = chooseFirstClass();
		requestCode(act);
		ReflectionHelpers.setField(act, "count", 1); // 倒计时从 60 秒缩成 1 秒
		// With count forced to 1, the test waits until codeChecked turns true before asking for a
		// code again.
		waitFor("countdown", () -> act.codeChecked);

		// Without the reset, the second requestCode would match the toast left by the first
		// request and pass at once.
		ShadowToast.reset();
		requestCode(act);
	}

	@Test
	public void emptyPhoneIsRefused() {
		ActiviteActivity2 act = chooseFirstClass();
		act.findViewById(R.id.activite2Act_button_getcode).performClick();

		EditText phone = (EditText) act.findViewById(R.id.activite2Act_editText_phone);
		assertEquals("电话号码不能为空", String.valueOf(phone.getError()));
	}
}
