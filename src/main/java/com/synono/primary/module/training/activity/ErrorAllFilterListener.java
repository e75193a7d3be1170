/*
 * Click handler for the first header tab of the error list: it toggles arrow 0, then shows popup
 * 0, passing owner.headerView.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ErrorAllFilterListener implements OnClickListener
{
	final T08_ErrorListActivity owner;
	
	ErrorAllFilterListener(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.toggleArrow(0);
		owner.showPopup(owner.headerView, 0);
	}
}
