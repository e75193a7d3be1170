/*
 * Radio-group listener that hands each newly checked button id to the home activity's switchTab,
 * so tapping a tab shows its page.
 */
package com.synono.primary.activity;

import android.widget.RadioGroup;

/** 监听搭建首页标签 */ 
class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener{
	
	final P03_HomeActivity activity;
	
	HomeTabCheckListener(P03_HomeActivity homeActivity){
		activity = homeActivity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		P03_HomeActivity.switchTab(activity, checkedId);
	}
}
