/*
 * Streams audio from a URL through one MediaPlayer and mirrors playback on a SeekBar. playUrl
 * prepares asynchronously; onPrepared starts playback and a once-a-second progress task; buffering
 * updates set the secondary progress; pause stops both playback and the task. All progress work
 * runs on the main looper.
 */
package com.dalsadex.primaryschool.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * 播放网络音频，并用 SeekBar 显示进度
 */
public class PlayerUtil implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

	public MediaPlayer mediaPlayer;
	private SeekBar skbProgress;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			// The task stops rescheduling itself once playback is no longer running.
			if (!mediaPlayer.isPlaying()) {
				return;
			}
			// The bar is not updated while the user holds it, so a drag is not overwritten.
			if (!skbProgress.isPressed()) {
				int duration = mediaPlayer.getDuration();
				// Duration can be zero or negative when it is unknown; the guard avoids dividing
				// by it.
				if (duration > 0) {
					// Example: with max 100 and position 30000 ms of 120000 ms, the result is 100
					// × 30000 / 120000 = 25.
					skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	public PlayerUtil(SeekBar skbProgress) {
		this.skbProgress = skbProgress;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}

	public void playUrl(String url) {
		try {
			// reset lets the same player take a new source whether or not one was set before.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mediaPlayer.pause();
		handler.removeCallbacks(progress);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		// Removing the task first keeps only one progress loop running when a later playUrl
		// prepares again.
		handler.removeCallbacks(progress);
		handler.post(progress);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs from 0 to 100; for example, 40 with max 1000 gives 400.
		skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
	}
}
