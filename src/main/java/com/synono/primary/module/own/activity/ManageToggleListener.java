/*
 * Switches the course list in and out of manage mode, changing the tab screen's manage button, the
 * bottom bar and the list.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

    /**
     * 课程列表的管理模式切换时间处理器
     */
    class ManageToggleListener implements View.OnClickListener
    {
		final O17_CourseListActivity activity;

        ManageToggleListener(O17_CourseListActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            // 如果没有课程列表，不处理
            if (activity.adapter == null || activity.adapter.getCount() <= 0)
            {
                ToastUtil.show(activity.context, activity.getString(R.string.note_network_noresults));
                return;
            }

            // 进行激活状态的切换
            activity.editMode = !activity.editMode;
            // The button belongs to O16_MyCourseTabActivity and is reached through a static
            // getter; it reads manage outside edit mode and complete inside it, while the bottom
            // bar is visible only in edit mode.
            O16_MyCourseTabActivity.getManageButton().setText(
                            !activity.editMode ? activity.getString(R.string.manage) : activity.getString(R.string.complete));
            // 切换管理模式
            activity.findViewById(R.id.bottom).setVisibility(!activity.editMode ? View.GONE : View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }
    }
