/*
 * Maps the two tab radio buttons to view-pager pages 0 and 1. Any other checked id, including -1
 * when the group is cleared, leaves the current page as it is.
 */
package com.synono.primary.module.own.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.synono.primary.R;

class TabCheckedListener implements OnCheckedChangeListener {
	
	final O07_MovieBUfferActivity activity;

	TabCheckedListener(O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
			case R.id.menu_ownmoviebuffer_videotab:
				this.activity.viewPager.setCurrentItem(0);
				break;
				
			case R.id.menu_ownmoviebuffer_videotab2:
				this.activity.viewPager.setCurrentItem(1);
				break;
		}
	}

}
