/*
 * Broadcast receiver that parses each intent's "message" extra as an integer and passes it to
 * onInit of the activity group it was built with.
 */
package com.synono.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ActivityGroup 的消息广播接收器
 */
class GroupMessageReceiver extends BroadcastReceiver {

	final BaseActivityGroup activity;

	GroupMessageReceiver(BaseActivityGroup group) {
		super();
		activity = group;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra must be a decimal string; a missing or non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		activity.onInit(context, Integer.valueOf(intent.getStringExtra("message")));
	}

}
