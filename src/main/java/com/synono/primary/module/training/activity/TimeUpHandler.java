/*
 * Handler that runs the activity's tickTimer for each message with what 1, as posted by the
 * countdown task; every message then also passes to the base handler.
 */
package com.synono.primary.module.training.activity;

import android.os.Handler;
import android.os.Message;

class TimeUpHandler extends Handler {

    final T06_DoExerciseActivity activity;

    TimeUpHandler(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){

        switch(msg.what){
            case 1:
                activity.tickTimer();
                break;
        }

        super.handleMessage(msg);
    }

}
