/*
 * Keeps the course tab buttons in step with the pager. The tabs are disabled while a page is being
 * dragged or is settling, and enabled again once scrolling is idle or a page is selected.
 * Selecting a page also checks the radio button that belongs to it.
 */
package com.synono.primary.module.own.activity;

import android.support.v4.view.ViewPager;

import com.synono.primary.R;

    /**
     * 对TAB页的滑动监听和Button选中状态更新
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {
		final O16_MyCourseTabActivity activity;

        TabPageChangeListener(O16_MyCourseTabActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
            // Only SCROLL_STATE_IDLE enables the tabs, while dragging and settling both disable
            // them.
            activity.setTabsEnabled(arg0 == ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
            // This callback fires repeatedly during any scroll, so the tabs stay disabled until
            // the scroll goes idle or a page is selected.
            activity.setTabsEnabled(false);
        }

        @Override
        public void onPageSelected(int arg0)
        {
            activity.setTabsEnabled(true);
            // Page 0 checks frame18 and page 1 checks frame19, the reverse of the mapping in the
            // radio-group listener. Other page indexes change no tab.
            switch (arg0)
            {
                case 0:
                {
                    activity.checkTab(R.id.frame18);
                    break;
                }
                case 1:
                {
                    activity.checkTab(R.id.frame19);
                    break;
                }
                
                default:
                    break;
            }
        }
    }
