/*
 * Button handler for the dialog shown after a failed submission; it finishes the self-rating
 * activity, reached through the callback chain.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class RatingDismissListener implements android.view.View.OnClickListener
{
	final RatingTaskCallback parent;

	RatingDismissListener(RatingTaskCallback c)
	{
		parent = c;
	}

	@Override
	public void onClick(View arg0)
	{
		parent.parent.owner.finish();
	}
}
