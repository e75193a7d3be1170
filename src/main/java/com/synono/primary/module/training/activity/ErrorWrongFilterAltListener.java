/*
 * Click handler for the second header tab of the error list: it toggles arrow 1, then shows popup
 * 1, passing owner.headerView.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ErrorWrongFilterAltListener implements OnClickListener
{
	final T08_ErrorListActivity owner;
	
	ErrorWrongFilterAltListener(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.toggleArrow(1);
		owner.showPopup(owner.headerView, 1);
	}
}
