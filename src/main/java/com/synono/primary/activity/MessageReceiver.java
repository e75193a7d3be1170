/*
 * Broadcast receiver that parses the intent's "message" extra as an integer and passes it, with
 * the context, to the activity's onInit.
 */
package com.synono.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息广播接收器
 */
class MessageReceiver extends BroadcastReceiver {
	
	final BaseActivity activity;
	MessageReceiver(BaseActivity baseActivity){ 
		super();
		activity = baseActivity;
	} 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onInit(context, Integer.valueOf(intent.getStringExtra("message")));
	}

}
