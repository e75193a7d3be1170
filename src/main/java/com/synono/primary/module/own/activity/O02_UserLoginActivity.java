/*
 * Login screen. onCreate binds the account and password fields, fills in the last account from
 * UserSession and attaches a separate listener object, holding this activity, to each button and
 * field. The login itself runs on the shared loader with LoginHandler as its callback, using the
 * state codes noted on requestHandler. On restart the screen finishes itself if a login has
 * happened since, for example after returning from registration.
 */
package com.synono.primary.module.own.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/**
 * 用户登录：账号密码登录，QQ、微博、微信登录，注册和找回密码的入口
 */
public class O02_UserLoginActivity extends BaseActivity {

	Context context = this;
	/** 账号、密码输入框 */
	EditText etAccount;
	EditText etPassword;
	/** 登录方式：0 账号，1192995 QQ，1192994 微博，1192993 微信 */
	int loginType = 0;
	/** 1 账号登录，3 手机登录，4 第三方登录 */
	TaskLoader requestHandler = loader;
	/**
	 * One handler instance, built with this activity, serves every login state.
	 */
	DataListener loginListener = new LoginHandler(this);
	LoadingDialog loadingDialog;
	UserSession userHelper;
	/** 第三方登录的账号、令牌和平台 */
	String openId;
	String accessToken;
	String platform;
	/** 微博授权 */
	com.sina.weibo.sdk.a.a.a ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o02_userloginactivity);
		userHelper = UserSession.getInstance(context);
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPassword = (EditText) findViewById(R.id.etPassword);
		// 显示上次登录的账号，改账号时清空密码
		etAccount.setText(userHelper.getLastAccount());
		etAccount.addTextChangedListener(new ClearPasswordWatcher(this));
		etPassword.addTextChangedListener(new EmptyTextWatcher(this));
		findViewById(R.id.btnLogin).setOnClickListener(new LoginSubmitListener(this));
		findViewById(R.id.btnQq).setOnClickListener(new QqLoginListener(this));
		findViewById(R.id.btnWeibo).setOnClickListener(new WeiboLoginListener(this));
		findViewById(R.id.btnWechat).setOnClickListener(new WechatLoginListener(this));
		findViewById(R.id.btnRegister).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.tvRetrievePassword).setOnClickListener(new RetrievePasswordClickListener(this));
	}

	/** 从注册页面回来时已登录，关闭登录页面 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!dataManager.isNotLoggedIn(context)) {
			finish();
		}
	}

	boolean isQqInstalled(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	boolean isWechatInstalled(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	/**
	 * Asks PackageManager for the package's info. NameNotFoundException means the package is
	 * absent; any other exception reaches the caller.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
