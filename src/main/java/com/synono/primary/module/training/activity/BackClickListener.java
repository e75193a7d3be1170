/*
 * Click listener that makes its view act as the back key by calling the report activity's
 * onBackPressed.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final T05_TestReportActivity activity;

	BackClickListener(T05_TestReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
