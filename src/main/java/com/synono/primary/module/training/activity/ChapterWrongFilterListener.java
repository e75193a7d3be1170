/*
 * Click handler that sets the chapter exercise screen to filter 1 and highlights tab 1 in
 * owner.filterView.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChapterWrongFilterListener implements OnClickListener
{
	final T02_ChapterExActivity owner;
	
	ChapterWrongFilterListener(T02_ChapterExActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.setFilter(1);
		owner.highlightFilter(owner.filterView, 1);
	}
}
