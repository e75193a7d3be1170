/*
 * Click handler that dismisses owner.popupWindow, which also fires any dismiss listener set on
 * that popup.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PopupDismissClickListener implements OnClickListener
{
	final T08_ErrorListActivity owner;
	
	PopupDismissClickListener(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.popupWindow.dismiss();
	}
}
