/*
 * Once the player is prepared, starts playback at the saved position. It sets the current
 * question's seek bar maximum to the duration in milliseconds and writes that length as mm:ss, or
 * as hh:mm:ss once it reaches an hour.
 */
package com.synono.primary.module.training.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.widget.TextView;

final class MediaPreparedListener implements OnPreparedListener
{
	final T06_DoExerciseActivity owner;
	
	public MediaPreparedListener(T06_DoExerciseActivity a, int songPosition, TextView tv)
	{
		owner = a;
		position = songPosition;
		timeView = tv;
	}

	private int position;
	private TextView timeView;

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		owner.player.start();
		// A saved position of zero or less restarts from the beginning.
		if (this.position > 0) {
			owner.player.seekTo(this.position);
		}
		else {
			owner.player.seekTo(0);
		}
		
		owner.unusedCount = owner.player.getDuration();		
		// The seek bar for currentIndex may be null; the maximum is then simply not set.
		if (owner.seekBars.get(owner.currentIndex) != null)
			owner.seekBars.get(owner.currentIndex).setMax(owner.unusedCount);
		
		// From here on, owner.unusedCount holds whole seconds. Example: 3725000 ms becomes 3725 s,
		// giving minute 62, hour 1, second 5, then minute 2, shown as 01:02:05.
		owner.unusedCount /= 1000;
		int minute = owner.unusedCount / 60;
		int hour = minute / 60;
		int second = owner.unusedCount % 60;
		minute %= 60;
		if (timeView != null) {
			String value;
			if (hour == 0)
				value = String.format("%02d:%02d", minute, second);
			else 
				value = String.format("%02d:%02d:%02d", hour, minute, second);
			timeView.setText(value);
		}
	}
}
