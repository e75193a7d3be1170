/*
 * Click handler that sets the chapter exercise screen to filter 0 and highlights tab 0 in
 * owner.filterView.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChapterAllFilterListener implements OnClickListener
{
	final T02_ChapterExActivity owner;
	
	ChapterAllFilterListener(T02_ChapterExActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.setFilter(0);
		owner.highlightFilter(owner.filterView, 0);
	}
}
