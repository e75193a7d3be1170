/*
 * Timer task that posts one message with what 1 to the activity's delayHandler, then keeps its
 * thread sleeping in one-second steps while activity.started stays true.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

    final T06_DoExerciseActivity activity;

    CountdownTimerTask(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain(activity.delayHandler);
        message.what = 1;
        message.sendToTarget();
        // Interrupts are swallowed; the loop ends only once started becomes false.
        do {
            try {
                Thread.sleep(1000L);
            }catch (InterruptedException localInterruptedException) {
            }
        } while (activity.started);
    }
}
