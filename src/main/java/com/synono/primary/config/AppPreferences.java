/*
 * Gives access to app settings through the UserSession accessors; getInstance returns a new object
 * on each call, and each one reads the same preferences file.
 */
package com.synono.primary.config;

import android.content.Context;

import com.synono.primary.data.UserSession;

/**
 * 程序设置（与 UserSession 同一份存储）
 */
public class AppPreferences extends UserSession {

	AppPreferences(Context context) {
		super(context);
	}

	public static AppPreferences getInstance(Context context) {
		return new AppPreferences(context);
	}
}
