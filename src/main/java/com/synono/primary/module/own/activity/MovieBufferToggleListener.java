/*
 * Records a statistics event on each click of the buffer toggle: event 1 if the activity's
 * bufferEnabled flag is set, 2 otherwise. It reads the flag as it stands at click time and never
 * changes it.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.data.AppStats;

class MovieBufferToggleListener implements OnClickListener {

	final O07_MovieBUfferActivity activity;
	
	MovieBufferToggleListener(O07_MovieBUfferActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (this.activity.bufferEnabled)
			AppStats.getInstance().recordEvent(activity.getApplicationContext(), 1);
		else
			AppStats.getInstance().recordEvent(activity.getApplicationContext(), 2);		
	}

}
