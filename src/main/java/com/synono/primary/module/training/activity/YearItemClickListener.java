/*
 * When a year row is tapped, this clears the activity's list adapter, stores the year and shows
 * its name on the year button. It then reloads through loader with dataHandler and closes the
 * popup.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.NameValue;

class YearItemClickListener implements OnClickListener
{
	final YearItemAdapter adapter;
	
	YearItemClickListener(YearItemAdapter a, NameValue i)
	{
		adapter = a;
		item = i;
	}
	
	private final NameValue item;
	
	@Override
	public void onClick(View v)
	{
		if (adapter.owner.adapter != null) {
			adapter.owner.adapter.clearItems();
		}
		// This is set before loader.execute, so the new year is already in place when the load
		// starts.
		adapter.owner.currentYear = item.getValue();
		RadioButton yearButton = (RadioButton)adapter.owner.findViewById(R.id.t08_radiobutton_year);
		yearButton.setText(item.getName());
		adapter.owner.loader.execute(1, adapter.owner.dataHandler);
		
		if (adapter.owner.popupWindow != null) {
			adapter.owner.popupWindow.dismiss();
		}
	}
	
}
