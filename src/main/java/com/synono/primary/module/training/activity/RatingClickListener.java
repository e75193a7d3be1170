/*
 * Click handler that starts the rating submission by running the self-rating activity's loader in
 * state 1 with a new RatingTaskCallback.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RatingClickListener implements OnClickListener
{
	final T07_SelfRatingActivity owner;
	
	RatingClickListener(T07_SelfRatingActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onClick(View arg0)
	{
		owner.loader.execute(1, new RatingTaskCallback(this));
	}
}
