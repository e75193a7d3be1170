/*
 * Keeps the course home screen's tabs in step with its ViewPager: when a page becomes selected,
 * its index goes to the owner's selectTab, and scroll events are ignored.
 */
package com.synono.primary.module.course.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final C01_CourseHomeActivity owner;

    PageChangeListener(C01_CourseHomeActivity owner){
        this.owner=owner;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt)
    {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
    }

    @Override
    public void onPageSelected(int paramInt)
    {
        this.owner.selectTab(paramInt);
    }
}
