package com.dalsadex.primaryschool.util;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalsadex.primaryschool.core.CacheManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 闪屏的两步：检查版本（已是最新），再用保存的帐号自动登录 */
public class VersionUpdateTest extends AppTest {

	private Bundle login;

	@Before
	public void loggedOut() {
		CacheManager.getInstance().setUserInfo(null);
		HttpUtil.cookieMap = new HashMap<String, String>();
	}

	@Test
	public void upToDateAppLogsInWithStoredAccount() {
		Handler showHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					PublicUtil.againLogin("xiaoming", "123456", "1", this);
				} else if (msg.what == 1) {
					login = msg.getData();
				}
			}
		};
		new VersionUpdate(RuntimeEnvironment.getApplication(), showHandler, 0).dsf();
		waitFor("login", () -> login != null);

		assertEquals("10006", login.getString("S"));
		assertEquals("小明", CacheManager.getInstance().getUserInfo().getNickName());
	}
}
