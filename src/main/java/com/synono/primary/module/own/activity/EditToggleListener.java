/*
 * Flips the course list between checkable and plain rows on each click, relabelling the edit
 * button and redrawing the list.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

    /**
     * 课程列表的编辑切换
     */
    class EditToggleListener implements View.OnClickListener
    {
		final O17_CourseListActivity activity;

        EditToggleListener(O17_CourseListActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            // The flag is toggled first and the branch reads the new value: entering edit mode
            // shows the cancel-all label, and leaving it restores select-all.
            activity.editing = !activity.editing;
            if (activity.editing)
            {
                activity.editButton.setText(R.string.cancel_all);
                activity.setItemsCheckable(true);
            }
            else
            {
                activity.editButton.setText(R.string.selectall);
                activity.setItemsCheckable(false);
            }
            // The adapter may still be null, and then only the flag, the label and the checkable
            // state change.
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
