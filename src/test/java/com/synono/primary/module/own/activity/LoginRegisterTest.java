/*
 * Robolectric tests for login, registration, phone binding and the person centre. Login and
 * registration go through the screens' own fields and buttons. The outcome is checked in three
 * places: AppStats for the current user, UserSession for stored credentials, and the backend's
 * UserModule for server-side records. Tests that need an existing session call UserApi.login
 * first. The refusal tests make sure nothing is sent by checking the request helper's state and
 * the toast text.
 */
package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.own.type.BindType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.UserModule;
import support.AppTest;

/** 登录、注册、绑定手机、个人中心 */
public class LoginRegisterTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void logIn() {
		// No prior login: the screen starts logged out, which is the state these tests rely on.
		O02_UserLoginActivity activity = Robolectric.buildActivity(O02_UserLoginActivity.class).setup().get();
		activity.etAccount.setText("xiaoming");
		activity.etPassword.setText("123456");
		activity.findViewById(R.id.btnLogin).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("小明", AppStats.getInstance().getUser(context).getNickName());
		UserSession session = UserSession.getInstance(context);
		assertEquals("xiaoming", session.getLastAccount());
		assertEquals("123456", session.getPassword("xiaoming"));
		// "ZHANGHAO" is the login type stored for a login by account name and password.
		assertEquals("ZHANGHAO", session.getLoginType());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		O02_UserLoginActivity activity = Robolectric.buildActivity(O02_UserLoginActivity.class).setup().get();
		activity.etAccount.setText("xiaoming");
		activity.etPassword.setText("654321");
		activity.findViewById(R.id.btnLogin).performClick();

		waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		// The dialog shows the backend's own error text, not a string from the app's resources.
		assertEquals("密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		assertFalse(activity.isFinishing());
		assertTrue(AppStats.getInstance().isNotLoggedIn(context));
	}

	@Test
	public void changedAccountClearsPasswordAndEmptyPasswordIsNotSent() {
		O02_UserLoginActivity activity = Robolectric.buildActivity(O02_UserLoginActivity.class).setup().get();
		// The password is set before the account on purpose. Changing the account afterwards must
		// clear it, which the next assertion checks.
		activity.etPassword.setText("123456");
		activity.etAccount.setText("xiaoming");
		assertEquals(0, activity.etPassword.length());

		activity.findViewById(R.id.btnLogin).performClick();
		assertEquals(activity.getString(R.string.o02_hint_password), ShadowToast.getTextOfLatestToast());
		// With the password empty, the login is refused before any request, so the handler stays
		// at state 0.
		assertEquals(0, activity.requestHandler.getState());

		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals(O04_UserRegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerWithTheCodeTheServerSent() {
		UserModule users = Backend.module(UserModule.class);
		O04_UserRegisterActivity activity = Robolectric.buildActivity(O04_UserRegisterActivity.class).setup().get();
		// Choosing the phone type reveals the phone-number row, and the phone fields below belong
		// to that mode.
		activity.findViewById(R.id.rb_register_type_phone).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_register_phoneNum).getVisibility());
		activity.phoneUserNameEdit.setText("xiaogang");
		activity.phonePasswordEdit.setText("123456");
		activity.phoneEdit.setText("13900139000");
		Button verify = (Button) activity.findViewById(R.id.btn_register_verifyTime);
		verify.performClick();
		// The countdown label shows that a code was requested, so codeSentTo has a value for this
		// number.
		waitFor("countdown", () -> verify.getText().toString().endsWith("S"));

		activity.verifyCodeEdit.setText(users.codeSentTo("13900139000"));
		activity.findViewById(R.id.btn_register_submit).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("13900139000", users.user("xiaogang").optString("telephone"));
		// Registering also logs the new user in, so AppStats now holds xiaogang.
		assertEquals("xiaogang", AppStats.getInstance().getUser(context).getUserName());
	}

	@Test
	public void bindPhone() {
		UserModule users = Backend.module(UserModule.class);
		new UserApi().login(context, "xiaohong", "654321");
		// BINDTEL tells the bind screen to add a phone number; the person centre sends MODIFYTEL
		// for a user who already has one.
		Intent intent = new Intent(context, O20_ModifyBindActivity.class).putExtra("operateType", BindType.BINDTEL.value);
		O20_ModifyBindActivity activity = Robolectric.buildActivity(O20_ModifyBindActivity.class, intent).setup().get();
		activity.accountField.setText("xiaohong");
		activity.inputField.setText("13900139000");
		Button code = (Button) activity.findViewById(R.id.button_resend);
		code.performClick();
		waitFor("countdown", () -> code.getText().toString().endsWith("S"));

		activity.codeField.setText(users.codeSentTo("13900139000"));
		activity.findViewById(R.id.btn_bind_submit).performClick();

		waitFor("finished", activity::isFinishing);
		assertEquals("13900139000", users.user("xiaohong").optString("telephone"));
		// The local user cached in AppStats is updated along with the backend record, so other
		// screens see the new number at once.
		assertEquals("13900139000", AppStats.getInstance().getUser(context).getTelephone());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void personCentreShowsTheUserAndOpensBinding() {
		new UserApi().login(context, "xiaoming", "123456");
		O06_PersonCenterActivity activity = Robolectric.buildActivity(O06_PersonCenterActivity.class).setup().get();
		assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_personcenter_nick)).getText().toString());
		// The backend user xiaoming already has a phone number, so the person centre shows it and
		// opens the bind screen in modify mode.
		assertEquals("13800138000", ((TextView) activity.findViewById(R.id.tv_personcenter_tel)).getText().toString());

		activity.findViewById(R.id.rl_personcenter_tel).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(O20_ModifyBindActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(BindType.MODIFYTEL.value, started.getIntExtra("operateType", 0));
	}
}
