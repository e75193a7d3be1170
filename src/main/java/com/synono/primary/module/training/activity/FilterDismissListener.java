/*
 * Popup dismiss handler that toggles the stored tab's arrow again, pairing with the toggleArrow
 * call the header tab listeners make before showing the popup.
 */
package com.synono.primary.module.training.activity;

import android.widget.PopupWindow.OnDismissListener;

class FilterDismissListener implements OnDismissListener
{
	final T08_ErrorListActivity owner;
	
	FilterDismissListener(T08_ErrorListActivity a, int index)
	{
		owner = a;
		position = index;
	}
	
	private final int position;
	
	@Override
	public void onDismiss()
	{
		owner.toggleArrow(position);
	}
}
