/*
 * Click handler that passes any click to the activity's onBackPressed, so a button acts like the
 * system back key.
 */
package com.synono.primary.activity;

import android.app.Activity;
import android.view.View;

// 监听返回点击事件
class BackClickListener implements View.OnClickListener {
	
	final Activity activity;
    BackClickListener(Activity group){
    	activity = group;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
