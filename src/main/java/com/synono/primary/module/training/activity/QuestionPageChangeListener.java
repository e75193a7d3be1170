/*
 * Reacts when the question pager settles on a page. It stops audio left playing on the old page,
 * updates currentIndex and the navigation state, and in mode 6 asks the loader for more pages once
 * the last built page is reached. Scroll callbacks do nothing.
 */
package com.synono.primary.module.training.activity;

import android.support.v4.view.ViewPager;
import com.synono.primary.R;

public class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {

    final T06_DoExerciseActivity activity;

    public QuestionPageChangeListener(T06_DoExerciseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int newIndex) {
        /** 释放正在播放的音频 **/
        if (activity.currentIndex != newIndex && activity.player != null && activity.seekBars != null) {
            // Runs before currentIndex changes, so the old page's seek bar and play button are the
            // ones that get reset.
            activity.seekBars.get(activity.currentIndex).setProgress(0);
            activity.playButtons.get(activity.currentIndex).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_zt_tlt_stop));
            activity.stopPlayer();
        }
            /** 答题显示 **/
        activity.currentIndex = newIndex;
        if (activity.currentIndex == 0) {
            activity.setPreviousState();
        }
        else if (activity.currentIndex == activity.questions.size() - 1) {
            if (activity.mode!=6)
            activity.setAnalysisState();
        }
        else {
            activity.setNextState();
        }
        // Applied after the index checks, so it overrides them whenever errorTotal equals the
        // question count minus one.
        if (activity.errorTotal == activity.questions.size() - 1) {
            activity.setAnalysisState();
        }
        /** 翻到已生成的最后一页时加载下一页 **/
        if (activity.mode == 6 && newIndex == activity.pageViews.size() - 1 && activity.pageViews.size() != activity.errorTotal) {
            // Starts loader task 4 with the activity's callback.
            activity.loader.execute(4, activity.callback);
        }
    }


}
