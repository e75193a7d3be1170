/*
 * Flips the activity's started flag on click and sets the matching icon, then shows a pause dialog
 * whose confirm handler flips the flag and icon again.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.ImageButton;

import com.synono.primary.R;
import com.synono.primary.view.dialog.DialogUtil;

class PauseClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final ImageButton pauseButton;

    PauseClickListener(T06_DoExerciseActivity activity,ImageButton pauseButton) {
        this.activity = activity;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {

        // Example: started true becomes false with the play icon, and confirming the dialog sets
        // it back to true with the stop icon.
        activity.started = !activity.started;

        if (activity.started) {
            pauseButton.setImageResource(R.drawable.icon_zt_test_stop);
        } else {
            pauseButton.setImageResource(R.drawable.icon_zt_test_play);
        }

        DialogUtil.show(activity.activity, 5378916, false, "当前考试已暂停！是否继续考试", "确定",new PauseDialogClickListener(this, pauseButton));
    }

}
