/*
 * Plays a course's lessons in order on one MediaPlayer drawn into a SurfaceView. onCreate flattens
 * the intent's chapters into one lesson list and finds the start index by URL; play resets and
 * prepares a lesson asynchronously, onPrepared starts it and a handler task moves the seek bar
 * each second, and onCompletion advances to the next lesson. A second seek bar drives the music
 * stream volume.
 */
package com.synono.primary.module.video.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.video.bean.VideoItem;
import com.synono.primary.module.video.videolan.vlc.c.f;
import com.ruking.library.core.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放：缓存的视频（type 为 1，地址为本地文件）或网络视频；播放、暂停、拖动进度、音量、课程列表
 */
public class VD01_VideoActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	MediaPlayer mediaPlayer = new MediaPlayer();
	// 所有章节的课程，按顺序排列
	List<VideoItem> lessons = new ArrayList<VideoItem>();
	/**
	 * Index of the lesson now loaded; stays 0 when no lesson URL matches the intent's url.
	 */
	int current = 0;
	private int type;
	private AudioManager audioManager;
	private TextView titleView;
	private TextView timeView;
	private TextView durationView;
	private SeekBar progressBar;
	private SeekBar volumeBar;
	private ImageButton playButton;
	private ListView catalogView;
	private Handler handler = new Handler();
	/**
	 * Reposts itself every 1000 ms once onPrepared posts it; play, onCompletion and onDestroy
	 * remove it.
	 */
	private Runnable progressTask = new Runnable() {
		public void run() {
			progressBar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vd01_player);
		type = getIntent().getIntExtra("type", 0);
		String url = getIntent().getStringExtra("url");
		List<String> names = new ArrayList<String>();
		for (VideoItem chapter : (List<VideoItem>) getIntent().getSerializableExtra("data")) {
			for (VideoItem lesson : chapter.getChildren()) {
				// lessons.size() before the add is the index this lesson gets, e.g. 2 for the
				// third lesson; with duplicate URLs the last match wins.
				if (lesson.getUrl().equals(url)) current = lessons.size();
				lessons.add(lesson);
				names.add(lesson.getName());
			}
		}

		titleView = (TextView) findViewById(R.id.vd01_title);
		timeView = (TextView) findViewById(R.id.vd01_time);
		durationView = (TextView) findViewById(R.id.vd01_duration);
		progressBar = (SeekBar) findViewById(R.id.vd01_progress);
		progressBar.setOnSeekBarChangeListener(this);
		playButton = (ImageButton) findViewById(R.id.vd01_play);
		playButton.setOnClickListener(this);
		findViewById(R.id.vd01_back).setOnClickListener(this);
		findViewById(R.id.vd01_catalog).setOnClickListener(this);
		catalogView = (ListView) findViewById(R.id.vd01_catalog_list);
		// names is filled in the same loop as lessons, so a catalog position equals a lessons
		// index, which onItemClick relies on.
		catalogView.setAdapter(new ArrayAdapter<String>(this, R.layout.vd01_play_list_item, R.id.vd01_list_item_name, names));
		catalogView.setOnItemClickListener(this);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeBar = (SeekBar) findViewById(R.id.vd01_volume);
		// The bar's range matches the stream's volume steps, and its listener is attached after
		// the initial setProgress, so startup does not write the volume back.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setOnSeekBarChangeListener(this);

		((SurfaceView) findViewById(R.id.vd01_surface)).getHolder().addCallback(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		play(current);
	}

	/** 播放列表中的一个课程 */
	void play(int index) {
		// current is set first so a later completion advances from this lesson.
		current = index;
		VideoItem lesson = lessons.get(index);
		titleView.setText(lesson.getName());
		catalogView.setItemChecked(index, true);
		handler.removeCallbacks(progressTask);
		// The progress task is stopped before reset so it does not poll the player between
		// lessons; reset returns the player to the idle state that setDataSource needs.
		mediaPlayer.reset();
		// 缓存的视频文件已被删除
		if (type == 1 && !new File(lesson.getUrl()).exists()) {
			ToastUtil.show(this, R.string.video_file_missing);
			// Returning here leaves the player idle, so nothing plays and no completion follows to
			// move on.
			return;
		}
		try {
			mediaPlayer.setDataSource(lesson.getUrl());
			// The outcome arrives later at onPrepared or onError; only exceptions thrown by these
			// two calls are caught here.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			ToastUtil.show(this, R.string.video_play_error);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The bar's maximum is the duration in milliseconds, so its progress can be passed
		// straight to seekTo.
		progressBar.setMax(mp.getDuration());
		durationView.setText(f.a(mp.getDuration(), false));
		mp.start();
		playButton.setImageResource(R.drawable.video_paurse_selector);
		handler.post(progressTask);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(progressTask);
		// With five lessons, current 4 is the last, so playback stops and the icon returns to the
		// play state.
		if (current < lessons.size() - 1) {
			play(current + 1);
		} else {
			playButton.setImageResource(R.drawable.video_play_selector);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ToastUtil.show(this, R.string.video_play_error);
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vd01_play:
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setImageResource(R.drawable.video_play_selector);
			} else {
				mediaPlayer.start();
				playButton.setImageResource(R.drawable.video_paurse_selector);
			}
			break;
		case R.id.vd01_catalog:
			catalogView.setVisibility(catalogView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		// Of the views given this listener, only the back button reaches this branch.
		default:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		catalogView.setVisibility(View.GONE);
		play(position);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == volumeBar) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		} else {
			// Also runs for programmatic changes, so the task's setProgress each second updates
			// the time text too.
			timeView.setText(f.a(progress, false));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == progressBar) mediaPlayer.seekTo(seekBar.getProgress());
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
		mediaPlayer.setDisplay(null);
	}

	@Override
	protected void onPause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playButton.setImageResource(R.drawable.video_play_selector);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The task is removed before release so it cannot query a released player.
		handler.removeCallbacks(progressTask);
		mediaPlayer.release();
		super.onDestroy();
	}
}
