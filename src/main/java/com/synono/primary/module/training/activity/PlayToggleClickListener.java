/*
 * Toggles audio for one question. It pauses while playing, resumes a paused track, and otherwise
 * starts that question's audio URL.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.synono.primary.R;

/**
 * 音频播放
 */
class PlayToggleClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final TextView view;
    private final int position;
    private final ImageButton button;

    PlayToggleClickListener(T06_DoExerciseActivity activity,ImageButton button, int position, TextView view) {
        this.activity = activity;
        this.button = button;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // resetPlayer is tried when no player exists. If player is still null, both branches below
        // are skipped and the click does nothing.
        if (activity.player == null) {
            activity.resetPlayer();
        }
        if (activity.player != null && activity.player.isPlaying()) {
            activity.pausePlayer();
        } else if (activity.player != null && !activity.player.isPlaying()) {
            // paused separates a paused track from one that was never started. Only the latter
            // switches the icon and calls playAudio with the text view.
            if (activity.paused) {
                activity.resumePlayer();
            } else {
                button.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_zt_tlt_star));
                activity.playAudio(activity.questions.get(position).getExamAudioUrl(), view);
            }
        }
    }

}
