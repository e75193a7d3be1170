/*
 * Toggles one option of a multiple-choice question and rebuilds the stored answer from every
 * checked option. It acts only while the question at position returns true from isDone(), then
 * works on the page at the activity's currentIndex: it flips that option's checked flag, restyles
 * each button and joins the checked indices into the answer.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;

import com.synono.primary.R;

import java.util.List;

class MultiOptionToggleListener implements View.OnClickListener
{
	final T06_DoExerciseActivity activity;
	private final int position;
	private final int optionIndex;

	MultiOptionToggleListener(T06_DoExerciseActivity activity, int position, int optionIndex)
	{
		this.activity = activity;
		this.position = position;
		this.optionIndex = optionIndex;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.questions.get(position).isDone())
		{
			return;
		}
		// 当前显示的选项按钮
		List<Button> buttons = activity.optionWidgets.get(activity.currentIndex);

		// 当前显示选项
		boolean checkedStates[] = activity.checkedStates.get(activity.currentIndex);

		// 切换选中状态
		checkedStates[optionIndex] = !checkedStates[optionIndex];

		// 切换样式
		for (int i = 0; i < checkedStates.length; i++)
		{
			// Checked buttons get the chapter-style drawable in modes 1, 5 and 6 and the other
			// checked drawable in any other mode; unchecked buttons share one drawable.
			if (checkedStates[i])
			{
				if (activity.mode == 1 || activity.mode == 5 || activity.mode == 6)
				{
					buttons.get(i).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.chapter_ex_multi_choice_up));
				}
				else
				{
					buttons.get(i).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.multi_choice_up));
				}
			}
			else
			{
				buttons.get(i).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.multi_choice_down));
			}
		}

		// 按当前选中状态重新生成答案
		String answer = "";
		for (int i = 0; i < checkedStates.length; i++)
		{
			if (checkedStates[i])
			{
				// Indices are joined with '|' in ascending order, e.g. checked options 0 and 2
				// give "0|2"; with nothing checked the answer is the empty string.
				answer = answer.equals("") ? i + "" : answer + "|" + i;
			}
		}
		activity.questions.get(activity.currentIndex).setMyAnswer(answer);
	}
}
