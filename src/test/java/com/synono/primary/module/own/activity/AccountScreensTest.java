/*
 * Robolectric tests for the account screens: password recovery by phone and by email, changing the
 * password, changing the nickname, and replacing the avatar. The tests read captchas and sent
 * codes from the backend's UserModule instead of typing known values. They check success against
 * that module's stored user records. Where a screen ends with a dialog, clickDialog presses its
 * left button, and the test then asserts that the activity is finishing. Tests that need a
 * logged-in user call UserApi.login directly, without going through the login screen.
 */
package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.own.api.UserApi;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.UserModule;
import support.AppTest;

/** 找回密码（手机、邮箱），修改密码，修改昵称，换头像 */
public class AccountScreensTest extends AppTest {

	/**
	 * Application context shared by UserApi.login, the Intents and the file paths below.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void retrievePasswordByPhone() {
		UserModule users = Backend.module(UserModule.class);
		O03_RetrievePasswordActivity activity = Robolectric.buildActivity(O03_RetrievePasswordActivity.class).setup().get();
		// The retrieve screen asks for a captcha as soon as it opens, so there is nothing to type
		// until the backend has issued one.
		waitFor("captcha", () -> users.lastCaptcha() != null);
		activity.etEmail.setText("13800138000");
		activity.etEmailCode.setText(users.lastCaptcha());
		activity.findViewById(R.id.btnNext).performClick();
		waitFor("step 2", () -> activity.findViewById(R.id.rlStep2).getVisibility() == View.VISIBLE);

		Button resend = (Button) activity.findViewById(R.id.btnResend);
		resend.performClick();
		// The resend button's label changes to a countdown ending in "S" only after a code has
		// been requested. This wait keeps codeSentTo from being read too early.
		waitFor("countdown", () -> resend.getText().toString().endsWith("S"));
		activity.etCode.setText(users.codeSentTo("13800138000"));
		activity.etNewPassword.setText("abcdef");
		activity.findViewById(R.id.btnSubmit).performClick();
		// The number typed above belongs to the backend user xiaoming, so success shows up in that
		// user's record.
		waitFor("reset", () -> "abcdef".equals(users.user("xiaoming").optString("password")));

		clickDialog();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongCaptchaStaysOnFirstStepWithNewCaptcha() {
		UserModule users = Backend.module(UserModule.class);
		O03_RetrievePasswordActivity activity = Robolectric.buildActivity(O03_RetrievePasswordActivity.class).setup().get();
		waitFor("captcha", () -> users.lastCaptcha() != null);
		String first = users.lastCaptcha();
		activity.etEmail.setText("13800138000");
		// Prefixing "x" makes the captcha wrong while keeping it non-empty.
		activity.etEmailCode.setText("x" + first);
		activity.findViewById(R.id.btnNext).performClick();

		// lastCaptcha is already non-null from the first request, so the cleared captcha field is
		// what actually holds this wait until the failure has been handled.
		waitFor("new captcha", () -> users.lastCaptcha() != null && activity.etEmailCode.length() == 0);
		clickDialog();
		assertEquals(View.GONE, activity.findViewById(R.id.rlStep2).getVisibility());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void retrievePasswordByEmail() {
		UserModule users = Backend.module(UserModule.class);
		O22_EmailRetrievePasswordActivity activity = Robolectric.buildActivity(O22_EmailRetrievePasswordActivity.class).setup().get();
		activity.emailField.setText("xiaoming@example.com");
		Button resend = (Button) activity.findViewById(R.id.btnResend);
		resend.performClick();
		waitFor("countdown", () -> resend.getText().toString().endsWith("S"));
		// During the countdown the email field is disabled, so the address can't change after a
		// code was sent.
		assertTrue(!activity.emailField.isEnabled());

		activity.codeField.setText(users.codeSentTo("xiaoming@example.com"));
		activity.findViewById(R.id.btn_email_next).performClick();
		waitFor("step 2", () -> activity.findViewById(R.id.email_retrieve_finish2).getVisibility() == View.VISIBLE);
		activity.passwordField.setText("abcdef");
		activity.findViewById(R.id.btn_email_finish).performClick();
		waitFor("reset", () -> "abcdef".equals(users.user("xiaoming").optString("password")));

		clickDialog();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changePassword() {
		new UserApi().login(context, "xiaohong", "654321");
		O12_UploadPasswordActivity activity = Robolectric.buildActivity(O12_UploadPasswordActivity.class).setup().get();
		typePasswords(activity, "654321", "111111", "111111");
		activity.findViewById(R.id.btn_password_submit).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("111111", Backend.module(UserModule.class).user("xiaohong").optString("password"));
	}

	@Test
	public void emptyOrMismatchedFieldIsRefusedBeforeSending() {
		new UserApi().login(context, "xiaohong", "654321");
		O12_UploadPasswordActivity activity = Robolectric.buildActivity(O12_UploadPasswordActivity.class).setup().get();
		typePasswords(activity, "", "111111", "111111");
		activity.findViewById(R.id.btn_password_submit).performClick();
		// Validation happens in the activity, so the toast is already there right after the click,
		// with no waiting.
		assertEquals(activity.getString(R.string.o12_hint_old), ShadowToast.getTextOfLatestToast());

		typePasswords(activity, "654321", "111111", "222222");
		activity.findViewById(R.id.btn_password_submit).performClick();
		assertEquals(activity.getString(R.string.diff_password), ShadowToast.getTextOfLatestToast());

		// Together with the unchanged backend password, the task helper still at state 0 shows
		// that neither refused click sent a request.
		assertEquals(0, activity.taskHelper.getState());
		assertEquals("654321", Backend.module(UserModule.class).user("xiaohong").optString("password"));
	}

	@Test
	public void changeNickname() {
		new UserApi().login(context, "xiaohong", "654321");
		// The "nickname" extra carries the current nickname into the screen.
		Intent intent = new Intent(context, O11_ModifyNickActivity.class).putExtra("nickname", "小红");
		O11_ModifyNickActivity activity = Robolectric.buildActivity(O11_ModifyNickActivity.class, intent).setup().get();
		activity.nickField.setText("红红");
		activity.findViewById(R.id.btn_nick_save).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("红红", Backend.module(UserModule.class).user("xiaohong").optString("nickName"));
		assertEquals("红红", AppStats.getInstance().getUser(context).getNickName());
		// On success the screen returns RESULT_OK with the new nickname, so the calling screen can
		// update without reloading.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("红红", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
	}

	@Test
	public void eachNewAvatarShows() throws Exception {
		new UserApi().login(context, "xiaoming", "123456");
		O06_PersonCenterActivity activity = Robolectric.buildActivity(O06_PersonCenterActivity.class).setup().get();
		ImageView head = (ImageView) activity.findViewById(R.id.iv_personcenter_head);
		// Two uploads in a row check that a second picture replaces the first one on screen, not
		// only that some picture appears.
		uploadAvatar(activity, Color.RED);
		waitFor("first avatar", () -> shows(head, Color.RED));
		uploadAvatar(activity, Color.BLUE);
		waitFor("second avatar", () -> shows(head, Color.BLUE));
	}

	/** 个人中心的头像一行：从相册选一张纯色的图片，剪切，上传 */
	private void uploadAvatar(O06_PersonCenterActivity activity, int colour) throws Exception {
		// Tapping the avatar row opens a popup window, and its gallery entry starts the
		// picture-picking activity.
		activity.findViewById(R.id.rl_personcenter_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// A 100×100 bitmap filled with one colour, so any pixel that shows() samples has that
		// colour.
		Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		// The file is named after the colour's int value, for example Color.RED gives
		// "-65536.png", so the two uploads write different files.
		File file = new File(context.getCacheDir(), colour + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Handing back the picked picture makes the person centre start the crop screen. Its
		// Intent is built here so the result can be routed back to the same request.
		Intent cut = shadowOf(activity).getNextStartedActivity();
		O13_CutPictureActivity cutter = Robolectric.buildActivity(O13_CutPictureActivity.class, cut).setup().get();
		cutter.findViewById(R.id.btn_cut_ok).performClick();
		shadowOf(activity).receiveResult(cut, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
	}

	/**
	 * Samples pixel (10, 10) and accepts it when red and blue are each within 16 of the wanted
	 * colour. For RED, a pixel of red 250 and blue 3 passes. Green is not checked, and a drawable
	 * that isn't a BitmapDrawable fails.
	 */
	private static boolean shows(ImageView view, int colour) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
		int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
		return Math.abs(Color.red(pixel) - Color.red(colour)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
	}

	private static void typePasswords(O12_UploadPasswordActivity activity, String old, String first, String second) {
		((android.widget.EditText) activity.findViewById(R.id.et_password_old)).setText(old);
		((android.widget.EditText) activity.findViewById(R.id.et_password_new)).setText(first);
		((android.widget.EditText) activity.findViewById(R.id.et_password_confirm)).setText(second);
	}

	/**
	 * Waits until the latest dialog has a left button, then clicks it. Checking for the button,
	 * not only for the dialog, skips over any dialog that has no such button.
	 */
	private static void clickDialog() {
		waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
	}
}
