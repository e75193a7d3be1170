package com.synono.primary.activity;

import android.os.Bundle;

import com.synono.primary.R;

/**
 * 启动页面：检查更新、自动登录，然后进入引导页（首次启动）或首页
 */
public class P01_AccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p01_accessactivity);
		loader.execute(1, new SplashHandler(this));
	}
}
