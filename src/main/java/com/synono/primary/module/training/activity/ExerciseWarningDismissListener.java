/*
 * Click listener that dismisses an exercise warning by finishing the activity held by the given
 * ExerciseHandler.
 */
package com.synono.primary.module.training.activity;

import android.view.View;

class ExerciseWarningDismissListener implements View.OnClickListener
{
	final ExerciseHandler exerciseHandler;

	ExerciseWarningDismissListener(ExerciseHandler exerciseHandler)
	{
		this.exerciseHandler = exerciseHandler;
	}

	@Override
	public void onClick(View v)
	{
		exerciseHandler.activity.finish();
	}
}
