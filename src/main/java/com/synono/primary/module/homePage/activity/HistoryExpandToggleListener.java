/*
 * Switches the history screen in and out of batch edit mode, using whether emptyContainer is shown
 * as the mode flag. Leaving sets selectedCount to 0, restores the batch_operation label and hides
 * the container; entering sets it to 1, unchecks every entry, shows the cancel label and reveals
 * the container.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * Turns the batch edit mode of the history list on or off.
 */
class HistoryExpandToggleListener implements View.OnClickListener {

    final H03_HistoryClassActivity activity;

    HistoryExpandToggleListener(H03_HistoryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.emptyContainer.isShown()) {
            activity.selectedCount = 0;
            activity.editButton.setText(activity.getString(R.string.batch_operation));
            activity.emptyContainer.setVisibility(View.GONE);
        }
        else {
            activity.selectedCount = 1;
            activity.setAllChecked(false);
            activity.editButton.setText(activity.getString(R.string.cancel));
            activity.emptyContainer.setVisibility(View.VISIBLE);
        }
        activity.expandAdapter.notifyDataSetChanged();
    }

}
