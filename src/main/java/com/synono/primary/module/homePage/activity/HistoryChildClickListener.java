/*
 * Handles a tap on a course in the purchase-history list in one of two modes, chosen by the
 * activity's selectedCount. While any item is selected, the tap toggles that child's selection
 * through setChildChecked, updates the select-all button text, and syncs the row's checkbox from
 * the model. With nothing selected, it opens course details for the CourseItem captured when the
 * listener was built.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.homePage.model.CourseItem;

// 子项点击监听器
class HistoryChildClickListener implements View.OnClickListener {

    private final int groupPosition;
    private final int childPosition;
    private final CourseRowHolder holder;
    private final CourseItem item;
    final HistoryExpandableAdapter adapter;

    HistoryChildClickListener(HistoryExpandableAdapter adapterRef, int groupPos, int childPos, CourseRowHolder rowHolder, CourseItem courseItem) {
        adapter = adapterRef;
        groupPosition = groupPos;
        childPosition = childPos;
        holder = rowHolder;
        item = courseItem;
    }

    @Override
    public void onClick(View v) {
        // A nonzero count means selection mode is active, and zero means the tap navigates.
        if (adapter.activity.selectedCount != 0) {
            if (adapter.activity.groups.get(groupPosition).getChildren().get(childPosition).isSelected()) {
                adapter.activity.setChildChecked(groupPosition, childPosition, false);
                // Once one item is unchecked, not every item can be checked, so the button returns
                // to "select all" without calling isAllChecked.
                adapter.activity.selectAllButton.setText(adapter.activity.activity.getString(R.string.h04_history_class_select_all));
            } else {
                adapter.activity.setChildChecked(groupPosition, childPosition, true);
                if (adapter.activity.isAllChecked()) {
                    adapter.activity.selectAllButton.setText(adapter.activity.activity.getString(R.string.h04_history_class_deselect_all));
                }
            }
            // The checkbox is set from the model after the change rather than toggled, so it
            // always matches the stored state.
            holder.checkBox.setChecked(adapter.activity.groups.get(groupPosition).getChildren().get(childPosition).isSelected());
        } else {
            // 跳转课程详情
            Intent detailIntent = new Intent(adapter.activity.activity, C03_CourseDetailsActivity.class);
            detailIntent.putExtra("myclassid", item.getMyClassId());
            // dcourseid must be a decimal integer string; anything else, or null, makes
            // Integer.parseInt throw NumberFormatException.
            detailIntent.putExtra("dcourseid", Integer.parseInt(item.getDCourseId()));
            adapter.activity.startActivity(detailIntent);
        }
    }
}
