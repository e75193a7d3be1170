/*
 * Maps clicks on either the image or the text of a tab to the same ViewPager page.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;
import com.synono.primary.R;

class TabClickListener implements OnClickListener {
	
	final O07_MovieBUfferActivity activity;

	TabClickListener(O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Clicks from views with any other id are ignored.
		switch(v.getId()) {
			case R.id.tabImage06:
			case R.id.tabText06:
				this.activity.viewPager.setCurrentItem(0);
				break;
			
			case R.id.tabImage07:
			case R.id.tabText07:
				this.activity.viewPager.setCurrentItem(1);
				break;
		}		
	}

}
