/*
 * Lets a vertical drag resize the activity's analysis layout, using activity.speed to hold the
 * last raw Y position seen.
 */
package com.synono.primary.module.training.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ProgressDragTouchListener implements View.OnTouchListener {

    final T06_DoExerciseActivity activity;

    ProgressDragTouchListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down event records the start point that the move steps measure from.
                activity.speed = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                int delta = (int) (activity.speed -currentY);
                // Growth (delta below 0) stops once the height exceeds 800, and shrinking stops
                // below 150. For example, a last Y of 500 and a current Y of 480 give delta 20, so
                // the height drops by 20.
                if(!((delta<0) && (activity.analysisLayout.getHeight()>800) || (delta>0) && (activity.analysisLayout.getHeight()<150))){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.analysisLayout.getWidth(), activity.analysisLayout.getHeight()-delta);
                    activity.analysisLayout.setLayoutParams(params);
                    // Updated only when a resize happens, so a blocked move keeps measuring from
                    // the old point.
                    activity.speed = currentY;
                }

                break;
        }
        return true;
    }

}
