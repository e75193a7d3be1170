/*
 * Plays one downloaded lesson file whose path arrives as the down_path extra. onCreate prepares a
 * MediaPlayer asynchronously and onPrepared starts it. surfaceCreated attaches the display, the
 * play button toggles pause and resume, and onDestroy releases the player before handing the same
 * path to FileEnDecryptManager.encrypt.
 */
package com.dalsadex.mediaplay;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.util.FileEnDecryptManager;
import com.dalsadex.primaryschool.util.UniversalMethod;

/**
 * 播放已下载（已解密）的课时视频；离开时把文件重新加密
 */
public class VideoPlayingActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;
	private Button video_play;
	private String down_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_playing_act);
		down_path = getIntent().getStringExtra("down_path");
		((TextView) findViewById(R.id.video_name)).setText(getIntent().getStringExtra("video_name"));
		video_play = (Button) findViewById(R.id.video_play);
		video_play.setOnClickListener(this);
		findViewById(R.id.video_back).setOnClickListener(this);
		((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		try {
			// A bad path or an unreadable file throws here. The user then sees a toast and the
			// screen stays open with nothing playing.
			mediaPlayer.setDataSource(down_path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			UniversalMethod.toastShow("视频无法播放");
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		// The label is set to pause here so that it matches the playing state.
		video_play.setText("暂停");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_play:
			// The label always names the action the next tap will perform.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				video_play.setText("播放");
			} else {
				mediaPlayer.start();
				video_play.setText("暂停");
			}
			break;
		case R.id.video_back:
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		// The player is released first so that it no longer uses the file when the file is handed
		// to encrypt.
		mediaPlayer.release();
		FileEnDecryptManager.encrypt(down_path);
		super.onDestroy();
	}
}
