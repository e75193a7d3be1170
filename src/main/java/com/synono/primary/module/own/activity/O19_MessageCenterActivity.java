/*
 * Shows the message center; its single clickable area is handled by MessageCenterClickListener.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;

/**
 * 消息中心
 */
public class O19_MessageCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o19_messagecenter);
		findViewById(R.id.message_center).setOnClickListener(new MessageCenterClickListener(this));
	}
}
