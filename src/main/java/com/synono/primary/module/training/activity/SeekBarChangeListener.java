/*
 * Seek bar listener that acts only on progress changes: when the user drags the bar, the
 * activity's player moves to the new progress.
 */
package com.synono.primary.module.training.activity;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final T06_DoExerciseActivity activity;

    SeekBarChangeListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Programmatic updates, such as the polling in PlaybackHandler, arrive with fromUser
        // false, so they cause no seek loop.
        if(fromUser){
            activity.player.seekTo(progress);
        }
    }

}
