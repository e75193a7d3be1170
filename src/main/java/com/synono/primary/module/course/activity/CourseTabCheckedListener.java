/*
 * Keeps the course home tab highlight and pager in step: on a radio change, the checked id goes to
 * both, so button ids must equal page positions.
 */
package com.synono.primary.module.course.activity;

import android.widget.RadioGroup;

class CourseTabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final C01_CourseHomeActivity activity;

    CourseTabCheckedListener(C01_CourseHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.selectTab(checkedId);
        activity.viewPager.setCurrentItem(checkedId);
    }

}
