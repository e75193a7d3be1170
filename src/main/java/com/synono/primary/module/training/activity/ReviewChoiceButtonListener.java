/*
 * Click listener for one option button: it stores that button as the activity's editButton, then
 * opens the option dialog for this optionIndex.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;

class ReviewChoiceButtonListener implements View.OnClickListener
{
	final T06_DoExerciseActivity activity;
	private final Button button;
	private final int optionIndex;

	ReviewChoiceButtonListener(T06_DoExerciseActivity activity, Button button, int optionIndex)
	{
		this.activity = activity;
		this.button = button;
		this.optionIndex = optionIndex;
	}

	@Override
	public void onClick(View v)
	{
		activity.editButton = button;
		activity.showOptionDialog(optionIndex, button);
	}
}
