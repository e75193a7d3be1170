/*
 * Clickable text span in the exercise screen. A tap opens P05_CoolViewActivity with the
 * t06_candelete string, a fixed directory path, 0 and the link text this span holds.
 */
package com.synono.primary.module.training.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.activity.P05_CoolViewActivity;

class LinkSpan extends ClickableSpan
{
	final T06_DoExerciseActivity owner;
	
	LinkSpan(T06_DoExerciseActivity a, String text)
	{
		owner = a;
		linkText = text;
	}
	
	private String linkText;

	@Override
	public void onClick(View widget)
	{
		P05_CoolViewActivity.start(owner.activity, owner.getString(R.string.t06_candelete), "/.233primary/233primary/TIKU", 0, linkText);
	}
}
