/*
 * Shows the about page; taps on the website entry are handled by AboutLinkListener.
 */
package com.synono.primary.module.own.activity;

import android.os.Bundle;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;

/**
 * 关于：官方网站链接
 */
public class O14_AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o14_aboutactivity);
		findViewById(R.id.about_website).setOnClickListener(new AboutLinkListener(this));
	}
}
