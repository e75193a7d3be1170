/*
 * Settings screen. onCreate sets the push and switch boxes from UserSession before attaching their
 * listeners, and attaches a separate listener object, holding this activity, to each row. The
 * logout row is hidden when no one is logged in.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.util.FileUtils;

import java.io.File;

/**
 * 设置：推送开关、切换开关、清除缓存、检查更新、评分、意见反馈、关于、退出登录
 */
public class O05_SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o05_settingsactivity);

		UserSession session = UserSession.getInstance(activity);
		CheckBox pushBox = (CheckBox) findViewById(R.id.settings_push);
		// The box is set before its listener is attached, so restoring the stored value does not
		// fire PushSwitchListener.
		pushBox.setChecked(session.isPushEnabled());
		pushBox.setOnCheckedChangeListener(new PushSwitchListener(this));
		CheckBox switchBox = (CheckBox) findViewById(R.id.settings_switch);
		switchBox.setChecked(session.getSwitchState());
		// Same order here; ConfirmToggleListener also receives the box itself.
		switchBox.setOnCheckedChangeListener(new ConfirmToggleListener(this, switchBox));

		findViewById(R.id.settings_clearcache).setOnClickListener(new ClearCacheClickListener(this));
		findViewById(R.id.settings_update).setOnClickListener(new LogoutClickListener(this));
		findViewById(R.id.settings_rate).setOnClickListener(new RateAppClickListener(this));
		findViewById(R.id.settings_feedback).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.settings_about).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.settings_logout).setOnClickListener(new LogoutConfirmClickListener(this));
		// The logout row shows only for a logged-in user, and that state is read once, in
		// onCreate.
		findViewById(R.id.settings_logout).setVisibility(dataManager.isNotLoggedIn(activity) ? View.GONE : View.VISIBLE);
	}

	/** 删除目录及其中的文件 */
	void deleteDirectory(File dir) {
		// Passes the directory's path string to FileUtils.deleteFile.
		FileUtils.deleteFile(dir.getPath());
	}
}
