/*
 * Supplies O16_MyCourseTabActivity's prebuilt page views to a ViewPager, adding a page when the
 * pager asks for it and removing it when the pager destroys it.
 */
package com.synono.primary.module.own.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

    // 标签页视图适配器
    class TabPagerAdapter extends PagerAdapter
    {
		final O16_MyCourseTabActivity activity;

		TabPagerAdapter(O16_MyCourseTabActivity activity) {
			this.activity = activity;
		}

		@Override
        public int getCount()
        {
            return activity.pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Each page object is the view itself, so an identity comparison matches them.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // The inherited result keeps existing pages in place when the pager refreshes.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
            ((ViewPager) arg0).removeView(activity.pages.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1)
        {
            ((ViewPager) arg0).addView(activity.pages.get(arg1));
            // Returns the same view added above, which isViewFromObject then matches.
            return activity.pages.get(arg1);
        }

    }
