/*
 * Robolectric tests for the settings screen (logout and clearing the cache) and for the feedback
 * form. A @Before method clears the logged-in user, so each test starts logged out and calls logIn
 * itself when it needs a session. Both settings actions ask first, and confirmDialog presses the
 * dialog's right button at once, without waiting. Feedback is checked on the server side through
 * the UserModule's feedback list, and refusals through toasts and a still-empty list.
 */
package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.own.api.UserApi;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.UserModule;
import support.AppTest;

/** 设置（退出登录、清除缓存）和意见反馈 */
public class SettingsTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logOut() {
		// Setting the user to null logs out whatever an earlier test left in AppStats.
		AppStats.getInstance().setUser(context, null);
	}

	private void logIn() {
		new UserApi().login(context, "xiaoming", "123456");
	}

	/** 点对话框右边的按钮（确定） */
	private static void confirmDialog() {
		// There is no wait here, so this expects the dialog to already be the latest one when it
		// is called.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
	}

	@Test
	public void logoutAfterConfirmClearsTheSession() {
		logIn();
		O05_SettingsActivity activity = Robolectric.buildActivity(O05_SettingsActivity.class).setup().get();

		activity.findViewById(R.id.settings_logout).performClick();
		confirmDialog();

		assertTrue(AppStats.getInstance().isNotLoggedIn(context));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		// The files are created before the activity starts, so whatever size or state it reads on
		// opening already includes them.
		String root = Environment.getExternalStorageDirectory().getPath() + "/.233primary/233primary/";
		File picture = new File(root + "COURSEPIC/1001.jpg");
		picture.getParentFile().mkdirs();
		picture.createNewFile();
		new File(root + "APK").mkdirs();
		new File(root + "APK/app.apk").createNewFile();
		O05_SettingsActivity activity = Robolectric.buildActivity(O05_SettingsActivity.class).setup().get();

		activity.findViewById(R.id.settings_clearcache).performClick();
		// The first click only asks for confirmation; nothing is deleted until the dialog is
		// confirmed.
		assertTrue(picture.exists()); // 先问
		confirmDialog();

		// Clearing removes the folders themselves, not just the files in them.
		assertFalse(new File(root + "COURSEPIC").exists());
		assertFalse(new File(root + "APK").exists());
		assertEquals(activity.getString(R.string.clearcache_release_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsStoredByTheServer() throws Exception {
		logIn();
		O15_FeedbackActivity activity = Robolectric.buildActivity(O15_FeedbackActivity.class).setup().get();
		EditText content = (EditText) activity.findViewById(R.id.feedback_content);

		// The lesson-broken choice reaches the server as the type "课程故障".
		activity.findViewById(R.id.feedback_type_lesson_broken).performClick();
		content.setText("视频播放到一半就停了");
		((EditText) activity.findViewById(R.id.feedback_contact)).setText("12345678");
		activity.findViewById(R.id.feedback_submit).performClick();

		List<JSONObject> received = Backend.module(UserModule.class).feedback();
		waitFor("feedback stored", () -> received.size() == 1);
		assertEquals("课程故障", received.get(0).getString("type"));
		assertEquals("视频播放到一半就停了", received.get(0).getString("content"));
		assertEquals("12345678", received.get(0).getString("contact"));
		assertEquals("xiaoming", received.get(0).getString("account"));
		// After a successful submit the form clears its content field, ready for the next message.
		waitFor("form reset", () -> content.getText().length() == 0);
	}

	@Test
	public void feedbackIsRefusedBeforeSending() {
		O15_FeedbackActivity activity = Robolectric.buildActivity(O15_FeedbackActivity.class).setup().get();
		// Logged out, submit opens the login screen instead of checking the form.
		activity.findViewById(R.id.feedback_submit).performClick();
		assertEquals(O02_UserLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		logIn();
		// The same activity is used after logIn, so the login check happens when submit is
		// clicked, not when the screen is created.
		activity.findViewById(R.id.feedback_submit).performClick();
		assertEquals(activity.getString(R.string.is_choosetype), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.feedback_type_other).performClick();
		((EditText) activity.findViewById(R.id.feedback_content)).setText("建议");
		((EditText) activity.findViewById(R.id.feedback_contact)).setText("abc");
		activity.findViewById(R.id.feedback_submit).performClick();
		// "abc" is refused as contact information, even with a type and content filled in.
		assertEquals(activity.getString(R.string.is_contectmode), ShadowToast.getTextOfLatestToast());
		// Lets any pending work run before checking that the backend received no feedback.
		idle();
		assertTrue(Backend.module(UserModule.class).feedback().isEmpty());
	}
}
