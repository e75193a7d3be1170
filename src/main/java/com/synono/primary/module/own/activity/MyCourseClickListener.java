/*
 * Opens the course tab screen from the personal home screen, or opens the login screen instead
 * when the data manager reports that no user is logged in.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

	/**
     * 跳转到MyCourseTabActivity
     */
    class MyCourseClickListener implements View.OnClickListener
    {
		final O01_OwnHomeActivity activity;

        MyCourseClickListener(O01_OwnHomeActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Login state is checked again on every click, so a login made after the first tap sends
         * the next tap straight to the courses.
         */
        @Override
        public void onClick(View v)
        {
            // 判断当前用户是否登录
            if (activity.dataManager.isNotLoggedIn(activity.context))
            {
                // 跳转到登陆页面
                activity.startActivity(new Intent(activity.context,O02_UserLoginActivity.class));
            }
            else
            {
                // 跳转到"我的课程"
                activity.startActivity(new Intent(activity.context,O16_MyCourseTabActivity.class));
            }
        }
    }
