/*
 * Gathers the checked courses of the history list into a comma-separated id string and a list of
 * (group, child) positions on the activity. If at least one course is checked, it then starts the
 * deletion request (loader state 2).
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import com.synono.primary.module.homePage.model.CourseItem;

/**
 * Collects the checked history courses and requests their removal.
 */
class HistorySubmitClickListener implements View.OnClickListener {

    final H03_HistoryClassActivity activity;

    HistorySubmitClickListener(H03_HistoryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.groups.size() > 0) {
            activity.currentKeyword = "";
            activity.records.clear();

            // The nested walk adds records in ascending group and child order, which the removal
            // offsets in HistoryClassLoadCallback depend on.
            for (int i = 0; i < activity.groups.size(); i++) {
                for (int j = 0; j < activity.groups.get(i).getChildren().size(); j++) {
                    if (activity.groups.get(i).getChildren().get(j).isSelected()) {
                        activity.currentKeyword += activity.groups.get(i).getChildren().get(j).getDCourseId() + ",";

                        int[] index = {i, j};
                        activity.records.add(index);
                    }
                }
            }

            if (!activity.currentKeyword.equals("")) {
                // Drops the trailing comma, so "12,15," becomes "12,15".
                activity.currentKeyword = activity.currentKeyword.substring(0, activity.currentKeyword.lastIndexOf(","));
                activity.loader.execute(2, activity.dataListener);
            }
        }
    }

}
