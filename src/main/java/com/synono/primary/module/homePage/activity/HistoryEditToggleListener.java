/*
 * Toggles select-all in the history list, using the button's own label as the state: if it reads
 * the select_all text, every entry is checked and the label changes to selected_all; otherwise all
 * are unchecked and the label goes back. The expandable adapter is then told to redraw.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * Select or deselect all.
 */
class HistoryEditToggleListener implements View.OnClickListener {

    final H03_HistoryClassActivity activity;

    HistoryEditToggleListener(H03_HistoryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.selectAllButton.getText().toString().equals(activity.activity.getString(R.string.select_all))) {
            activity.selectAllButton.setText(activity.activity.getString(R.string.selected_all));
            activity.setAllChecked(true);
            activity.expandAdapter.notifyDataSetChanged();
        }
        else  {
            activity.selectAllButton.setText(activity.activity.getString(R.string.select_all));
            activity.setAllChecked(false);
            activity.expandAdapter.notifyDataSetChanged();
        }
    }
}
