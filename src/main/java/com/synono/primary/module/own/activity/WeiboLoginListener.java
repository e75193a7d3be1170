package com.synono.primary.module.own.activity;

import android.view.View;

class WeiboLoginListener implements View.OnClickListener {
	/**
	 * 对应的AC
	 */
	final O02_UserLoginActivity activity;

	/**
	 * @param activity
	 *            AC
	 */
	WeiboLoginListener(final O02_UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 微博登录
	 */
	public void onClick(final View v) {
		activity.loginType = 1192994;

		final com.sina.weibo.sdk.a.b authInfo = new com.sina.weibo.sdk.a.b(activity.context,
				"YOUR_WEIBO_APP_KEY", "http://redirect.example/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		activity.ssoHandler = new com.sina.weibo.sdk.a.a.a(activity.context, authInfo);
		activity.ssoHandler.a(new WeiboAuthListener(this));
	}
}
