package com.synono.primary.activity;

import android.view.View;

// 监听返回点击事件
class BackClickListener implements View.OnClickListener {
	
	final BaseActivityGroup activity;
    BackClickListener(BaseActivityGroup group){
    	activity = group;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
