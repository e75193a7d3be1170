package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TabClickListener implements OnClickListener {
	
	final O07_MovieBUfferActivity activity;

	TabClickListener(O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			case 2131296663:
			case 2131296664:
				this.activity.viewPager.setCurrentItem(0);
				break;
			
			case 2131296665:
			case 2131296666:
				this.activity.viewPager.setCurrentItem(1);
				break;
		}		
	}

}
