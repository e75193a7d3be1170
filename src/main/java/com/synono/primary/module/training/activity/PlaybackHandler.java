/*
 * Routes the exercise activity's audio playback messages by their what code. Code 1 copies the
 * player position into the current page's seek bar and reschedules itself, code 2 seeks the player
 * to the seek bar's value, and code 3 advances the pager.
 */
package com.synono.primary.module.training.activity;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

    final T06_DoExerciseActivity activity;

    PlaybackHandler(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            if(activity.playHandler!=null && activity.player != null)
            {
                activity.playPosition = activity.player.getCurrentPosition();
                activity.seekBars.get(activity.currentIndex).setProgress(activity.playPosition);
                // Repeats every second while both playHandler and player are non-null; clearing
                // either one ends the polling.
                activity.playHandler.sendMessageDelayed(activity.playHandler.obtainMessage(1), 1000);
            }
        }
        else if(msg.what == 2){
            if(activity.player!=null)
            {
                activity.playPosition = activity.seekBars.get(activity.currentIndex).getProgress();
                activity.player.seekTo(activity.playPosition);
            }
        }
        else if(msg.what == 3){
            // Advances only when a next page exists; for example, index 2 of 3 pages stays put
            // because 3 < 3 is false.
            if(activity.playHandler!=null && activity.currentIndex + 1 < activity.pageViews.size()){
                activity.viewPager.setCurrentItem(activity.currentIndex + 1);
            }
        }
    }
}
