/*
 * Click handler that calls enter on the welcome activity it was built with, whatever view was
 * clicked.
 */
package com.synono.primary.activity;

import android.view.View;

/** 欢迎页面回调 */ 
class EnterClickListener implements View.OnClickListener{
	
	final P02_WelcomeActivity activity;
	EnterClickListener(P02_WelcomeActivity welcomeActivity){ 
		super();
		activity = welcomeActivity;
	}
	

	@Override
	public void onClick(View v) {
		activity.enter();
	}

}
