/*
 * Starts the exercise activity in rating mode. It passes the self-rating activity's rating detail
 * string and lists plus its own incoming extras, then finishes this activity.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class StartRatingExerciseListener implements android.view.View.OnClickListener
{
	final T07_SelfRatingActivity owner;

	StartRatingExerciseListener(T07_SelfRatingActivity a)
	{
		owner = a;
	}

	@Override
	public void onClick(View arg0)
	{
		Intent intent = new Intent(owner.activity, T06_DoExerciseActivity.class);
		intent.putExtra("israting", true);
		intent.putExtra("t07_examRatingDetailString", owner.ratingDetailString);
		intent.putExtra("examRatingDetailList",
				(Serializable)owner.ratingDetailList);
		intent.putExtra("examQuestDetailList",
				(Serializable)owner.questDetailList);
		// putExtras copies every incoming extra and overwrites keys already set, so the incoming
		// question list is removed first to keep the one just put.
		owner.getIntent().removeExtra("examQuestDetailList");
		intent.putExtras(owner.getIntent().getExtras());
		// falg is put again as an int after the copy, defaulting to 0 when the incoming extras
		// lack it.
		intent.putExtra("falg", owner.getIntent().getExtras().getInt("falg"));
		owner.startActivity(intent);
		owner.finish();
	}
}
