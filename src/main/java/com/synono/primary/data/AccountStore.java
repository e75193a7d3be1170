/*
 * Reads the same preferences as UserSession, adding a shortcut that returns the password saved for
 * the current account.
 */
package com.synono.primary.data;

import android.content.Context;

/**
 * 当前账号的登录信息（与 UserSession 同一份存储）
 */
public class AccountStore extends UserSession {

	AccountStore(Context context) {
		super(context);
	}

	public static AccountStore getInstance(Context context) {
		return new AccountStore(context);
	}

	/** 当前账号的密码 */
	public String getPassword() {
		// Combines getAccount with the per-account password key, so the result follows whichever
		// account saveAccount last stored.
		return getPassword(getAccount());
	}
}
