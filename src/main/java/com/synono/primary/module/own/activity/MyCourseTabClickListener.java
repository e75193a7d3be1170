/*
 * Switches the course tab screen's pager when part of a tab is tapped. Either the image or the
 * text of tab 08 selects page 0, and either one of tab 09 selects page 1.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * TAB按钮视图切换
     */
    class MyCourseTabClickListener implements View.OnClickListener
    {
		final O16_MyCourseTabActivity activity;

        MyCourseTabClickListener(O16_MyCourseTabActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tabImage08:
                case R.id.tabText08:
                {
                    activity.viewPager.setCurrentItem(0);
                    break;
                }
                case R.id.tabImage09:
                case R.id.tabText09:
                {
                    activity.viewPager.setCurrentItem(1);
                    break;
                }
                
                // Clicks from any view not listed above leave the current page unchanged, because
                // the default case does nothing.
                default:
                    break;
            }
        }
    }
