package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.UserModule;
import support.AppTest;

/** 找回密码（手机、邮箱），修改密码，修改昵称 */
public class AccountScreensTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void retrievePasswordByPhone() {
		UserModule users = Backend.module(UserModule.class);
		O03_RetrievePasswordActivity activity = Robolectric.buildActivity(O03_RetrievePasswordActivity.class).setup().get();
		waitFor("captcha", () -> users.lastCaptcha() != null);
		activity.etEmail.setText("13800138000");
		activity.etEmailCode.setText(users.lastCaptcha());
		activity.findViewById(R.id.btnNext).performClick();
		waitFor("step 2", () -> activity.findViewById(R.id.rlStep2).getVisibility() == View.VISIBLE);

		Button resend = (Button) activity.findViewById(R.id.btnResend);
		resend.performClick();
		waitFor("countdown", () -> resend.getText().toString().endsWith("S"));
		activity.etCode.setText(users.codeSentTo("13800138000"));
		activity.etNewPassword.setText("abcdef");
		activity.findViewById(R.id.btnSubmit).performClick();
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
		activity.etEmailCode.setText("x" + first);
		activity.findViewById(R.id.btnNext).performClick();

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
		assertEquals(activity.getString(R.string.o12_hint_old), ShadowToast.getTextOfLatestToast());

		typePasswords(activity, "654321", "111111", "222222");
		activity.findViewById(R.id.btn_password_submit).performClick();
		assertEquals(activity.getString(R.string.diff_password), ShadowToast.getTextOfLatestToast());

		assertEquals(0, activity.taskHelper.getState());
		assertEquals("654321", Backend.module(UserModule.class).user("xiaohong").optString("password"));
	}

	@Test
	public void changeNickname() {
		new UserApi().login(context, "xiaohong", "654321");
		Intent intent = new Intent(context, O11_ModifyNickActivity.class).putExtra("nickname", "小红");
		O11_ModifyNickActivity activity = Robolectric.buildActivity(O11_ModifyNickActivity.class, intent).setup().get();
		activity.nickField.setText("红红");
		activity.findViewById(R.id.btn_nick_save).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("红红", Backend.module(UserModule.class).user("xiaohong").optString("nickName"));
		assertEquals("红红", AppStats.getInstance().getUser(context).getNickName());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("红红", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
	}

	private static void typePasswords(O12_UploadPasswordActivity activity, String old, String first, String second) {
		((android.widget.EditText) activity.findViewById(R.id.et_password_old)).setText(old);
		((android.widget.EditText) activity.findViewById(R.id.et_password_new)).setText(first);
		((android.widget.EditText) activity.findViewById(R.id.et_password_confirm)).setText(second);
	}

	private static void clickDialog() {
		waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
	}
}
