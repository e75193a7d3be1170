/*
 * Moves the course tab screen's pager to the page that matches the radio button just checked:
 * frame18 goes to page 0 and frame19 to page 1.
 */
package com.synono.primary.module.own.activity;

import android.widget.RadioGroup;

import com.synono.primary.R;

    /**
     * Tab按钮切换事件处理
     */
    class MyCourseTabCheckedListener implements RadioGroup.OnCheckedChangeListener
    {
		final O16_MyCourseTabActivity activity;

        MyCourseTabCheckedListener(O16_MyCourseTabActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            switch (checkedId)
            {
                case R.id.frame18:
                {
                    activity.viewPager.setCurrentItem(0);
                    break;
                }
                
                case R.id.frame19:
                {
                    activity.viewPager.setCurrentItem(1);
                    break;
                }
                
                // Any other id leaves the pager where it is. That includes the -1 that a
                // RadioGroup reports when its check is cleared.
                default:
                    break;
            }
        }
    }
