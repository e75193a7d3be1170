/*
 * Asks the course list adapter to reload its data on click; the adapter must already exist, since
 * it is used without a null check.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

    /**
     * 刷新课程列表
     */
    class RefreshClickListener implements View.OnClickListener
    {
		final O17_CourseListActivity activity;

        RefreshClickListener(O17_CourseListActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            // 刷新状态
            activity.adapter.refreshData();
        }
    }
